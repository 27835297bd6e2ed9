package org.cocos2dx.lib;

import android.util.Base64;

/** Base64 (one line) of the feedback message, so that it can stand in the comma-separated report. */
public final class j {
	public static String a(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
