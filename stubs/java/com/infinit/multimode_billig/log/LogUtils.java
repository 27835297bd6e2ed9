// Stand-in for the outside SMS billing SDK's logger (com.infinit.multimode_billig.log.LogUtils):
// only the member the project calls, writing to the Android log.
package com.infinit.multimode_billig.log;

import android.util.Log;

public final class LogUtils {

	private LogUtils() {
	}

	public static void myLog_i(String msg, String who, String tag) {
		Log.i(tag, msg);
	}
}
