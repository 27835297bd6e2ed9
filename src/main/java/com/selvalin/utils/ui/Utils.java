package com.selvalin.utils.ui;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 手机信息工具类
 */
public class Utils {

	/** The SIM's subscriber id, or "" when there is none or it cannot be read. */
	public static String getIMSI(Context context) {
		try {
			String imsi = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (RuntimeException e) {
			return "";
		}
	}

	/** The screen resolution, width*height. */
	public static String getVga(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// For example "720*1280". The numbers follow the current orientation.
		return dm.widthPixels + "*" + dm.heightPixels;
	}
}
