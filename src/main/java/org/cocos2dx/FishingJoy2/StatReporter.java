/*
 * Reports app, device and user identifiers to the stats server and hands the URL to a
 * StatCheckThread; it returns at once when the network is unavailable.
 */
package org.cocos2dx.FishingJoy2;

import android.net.Uri;

import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.ActivityHelper;

public final class StatReporter {
	private static String statBaseUrl = "http://stats.example/?p/ast/";
	
	public static void reportStat() {
		if (!ActivityHelper.networkAvailable()) {
			return ;
		}
		
		String reportUrl = statBaseUrl;
		reportUrl += "appid=" + ActivityHelper.getAppID();
		reportUrl += "&path=" + NativeWrapper.getChannalIDString();
		reportUrl += "&uid=" + Uri.encode(ActivityHelper.getUID());
		reportUrl += "&mac=" + Uri.encode(ActivityHelper.getMacAddress());
		reportUrl += "&appver=" + Uri.encode(ActivityHelper.getVersionName());
		reportUrl += "&dt=" + Uri.encode(android.os.Build.MANUFACTURER + "-" + android.os.Build.MODEL);
		reportUrl += "&imsi=" + Uri.encode(ActivityHelper.getIMSI());
		
		// The sign uses the raw, unencoded values in the order appid, appver, dt, mac, path, uid,
		// then the sign key, and keeps the first 8 hex chars of the MD5. imsi is sent but not
		// signed. StatCheckThread rebuilds this string with "status:1" added to check the reply.
		String statsig = "appid:" + ActivityHelper.getAppID() + "|appver:" +
					ActivityHelper.getVersionName() +"|dt:" +
					android.os.Build.MANUFACTURER + "-" + android.os.Build.MODEL +"|mac:" +
					ActivityHelper.getMacAddress() + "|path:" +
					NativeWrapper.getChannalIDString() +"|uid:" +
					ActivityHelper.getUID() + "|" + ActivityHelper.getSignKey();
		statsig = ActivityHelper.md5Hex(statsig);
		statsig = statsig.substring(0, 8);
		reportUrl += "&sign=" + Uri.encode(statsig);
		StatCheckThread statCheckThread = new StatCheckThread(reportUrl);
		statCheckThread.start();
	}
}
