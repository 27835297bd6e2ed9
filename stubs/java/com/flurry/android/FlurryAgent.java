// Stand-in for the Flurry analytics SDK (com.flurry.android.FlurryAgent), which no registry serves:
// only the members the game calls. Nothing is sent; each call is kept in order in `calls`, so that
// a run or a test can read what reached analytics.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {
	public static final List<String> calls = new ArrayList<String>();

	public static void onStartSession(Context context, String apiKey) {
		calls.add("onStartSession");
	}

	public static void onEndSession(Context context) {
		calls.add("onEndSession");
	}

	public static void logEvent(String eventName, Map<String, String> parameters) {
		calls.add("logEvent " + eventName + (parameters == null ? "" : " " + parameters));
	}
}
