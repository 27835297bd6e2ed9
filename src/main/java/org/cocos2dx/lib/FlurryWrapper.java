/*
 * Forwards analytics events to FlurryAgent only when native code reports Flurry as enabled, and
 * logs every call first, whether or not it is sent.
 */
package org.cocos2dx.lib;

import com.flurry.android.FlurryAgent;

import java.util.Hashtable;
import java.util.Map;

public final class FlurryWrapper {
	public static void logEvent(String eventName) {
		ActivityHelper.log("FlurryAPIWrapper", "logEvent(" + eventName + ")");
		if (isFlurryEnabled()) {
			// The cast selects the Map overload, so the event is sent with no parameters.
			FlurryAgent.logEvent(eventName,(Map<String, String>)null);
		}
	}
	
	public static void logEvent(String eventName, Hashtable<String, String> parameters) {
		// parameters must not be null, because toString() runs for the log line before the enabled
		// check.
		ActivityHelper.log("FlurryAPIWrapper", "logEvent(" + eventName + "," + parameters.toString() + ")");
		if (isFlurryEnabled()) {
			FlurryAgent.logEvent(eventName, parameters);
		}
	}
	
	public static boolean isFlurryEnabled() {
		if (!NativeWrapper.nativeFlurryEnabled()) {
			ActivityHelper.log("FlurryAPIWrapper", "nativeEnabled return false!");
			return false;
		}
		
		return true;
	}

}
