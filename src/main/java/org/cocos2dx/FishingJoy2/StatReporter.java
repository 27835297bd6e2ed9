package org.cocos2dx.FishingJoy2;

import android.net.Uri;

import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.at;

public final class StatReporter {
	private static String statBaseUrl = "http://stats.example/?p/ast/";
	
	public static void reportStat() {
		if (!at.f()) {
			return ;
		}
		
		String reportUrl = statBaseUrl;
		reportUrl += "appid=" + at.s();
		reportUrl += "&path=" + NativeWrapper.getChannalIDString();
		reportUrl += "&uid=" + Uri.encode(at.n());
		reportUrl += "&mac=" + Uri.encode(at.o());
		reportUrl += "&appver=" + Uri.encode(at.i());
		reportUrl += "&dt=" + Uri.encode(android.os.Build.MANUFACTURER + "-" + android.os.Build.MODEL);
		reportUrl += "&imsi=" + Uri.encode(at.q());
		
		String statsig = "appid:" + at.s() + "|appver:" +
					at.i() +"|dt:" +
					android.os.Build.MANUFACTURER + "-" + android.os.Build.MODEL +"|mac:" +
					at.o() + "|path:" +
					NativeWrapper.getChannalIDString() +"|uid:" +
					at.n() + "|" + at.t();
		statsig = at.f(statsig);
		statsig = statsig.substring(0, 8);
		reportUrl += "&sign=" + Uri.encode(statsig);
		StatCheckThread statCheckThread = new StatCheckThread(reportUrl);
		statCheckThread.start();
	}
}
