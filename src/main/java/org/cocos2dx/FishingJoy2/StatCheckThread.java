/*
 * Sends the stats request built by StatReporter and marks the game activated in native when the
 * reply's sign checks out.
 */
package org.cocos2dx.FishingJoy2;

import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.HttpRequester;
import org.cocos2dx.lib.ActivityHelper;
import org.json.JSONObject;

final class StatCheckThread extends Thread {
	private final String requestUrl;
	
	StatCheckThread(String url) {
		requestUrl = url;
	}
	
	public final void run() {
		try {
			String response = HttpRequester.request(requestUrl);
			if (response == null) {
				return ;
			}
			
			JSONObject stateObject = new JSONObject(response);
			
			// The reply must look like {"status":"ok","data":{"status":1,"sign":...}}, with the
			// outer status compared ignoring case. The expected sign is the first 8 hex chars of
			// the MD5 of the same pipe-joined fields StatReporter signs, with "status:1" inserted
			// before uid, so both builders must keep the same order. A null response, any parse
			// error or a mismatch leaves the flag unchanged.
			if (stateObject.getString("status").compareToIgnoreCase("ok") == 0) {
				JSONObject dataObject = stateObject.getJSONObject("data");
				if (1 == dataObject.getInt("status")) {
					String statsig = dataObject.getString("sign");
					String tempSig = "appid:" + ActivityHelper.getAppID() + "|appver:" +
							ActivityHelper.getVersionName() +"|dt:" +
							android.os.Build.MANUFACTURER + "-" + android.os.Build.MODEL +"|mac:" +
							ActivityHelper.getMacAddress() + "|path:" +
							NativeWrapper.getChannalIDString() +"|status:1|uid:" +
							ActivityHelper.getUID() + "|" + ActivityHelper.getSignKey();
					tempSig = ActivityHelper.md5Hex(tempSig);
					tempSig = tempSig.substring(0, 8);
					if (statsig.equals(tempSig)) {
						NativeWrapper.nativeSetGameActived(true);
					}
				}
			}
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
