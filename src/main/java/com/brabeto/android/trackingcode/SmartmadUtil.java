/*
 * Helpers for the tracking code: a connectivity check, the tracking URL for an aid, and saving the
 * last status in private preferences.
 */
package com.brabeto.android.trackingcode;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.WebView;

final class SmartmadUtil {

	private static final String TRACKING_CODE_URL = "http://tracking.example.com/trackingcode";

	private SmartmadUtil() {
	}

	static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Guards against a missing ConnectivityManager, which counts as no network.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// An active network that is not connected also gives false.
		return info != null && info.isConnected();
	}

	static String getTrackingCodeUrl(Context context, WebView webView, String aid) {
		// Uri.Builder encodes each value, so aid "abc" from package "com.x" gives
		// ".../trackingcode?aid=abc&pkg=com.x&ua=" followed by the encoded user agent.
		return Uri.parse(TRACKING_CODE_URL).buildUpon().appendQueryParameter("aid", aid)
				.appendQueryParameter("pkg", context.getPackageName())
				.appendQueryParameter("ua", webView.getSettings().getUserAgentString()).build().toString();
	}

	/**
	 * commit writes synchronously, so call this off the main thread where possible; its boolean
	 * result is ignored and a later call replaces the stored value.
	 */
	static void saveStatus(Context context, int status) {
		context.getSharedPreferences("smartmad_tracking", Context.MODE_PRIVATE).edit()
				.putInt("status", status).commit();
	}
}
