package com.selvalin.config;

import android.os.Environment;

/**
 * 常量
 */
public class Const {

	/** The SDK's folder on external storage (no trailing slash). */
	public static final String DIRECTORY = Environment.getExternalStorageDirectory().getPath()
			+ "/egame";
}
