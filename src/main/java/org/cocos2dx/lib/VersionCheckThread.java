/*
 * Fetches the version-check response on its own thread and reports one result code to
 * AutoUpdater.callback. The codes are 1 for no response, -1 for a status other than ok, 2 for JSON
 * it cannot parse, 3 for a channel mismatch and 0 for success. AutoUpdater's version fields are
 * updated only on success.
 */
package org.cocos2dx.lib;

import org.json.JSONException;
import org.json.JSONObject;

final class VersionCheckThread extends Thread {
	private final String url;
	
    VersionCheckThread(String url) {
    	this.url = url;
    }
    
    @Override
	public final void run() {
		String response = null;
		try {
			response = HttpRequester.request(this.url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		AutoUpdater.logMessage("checkVersionResponse:" + response);
		// A request that threw leaves response null, so a failed request and an empty result both
		// give code 1.
		if (response == null) {
			AutoUpdater.callback.onResult(1);
			return;
		}
			
		try {
			JSONObject json = new JSONObject(response);
			if (json.getString("status").compareToIgnoreCase("ok") != 0) {
				AutoUpdater.callback.onResult(-1);
				return;
			}
			JSONObject data = json.getJSONObject("data");
			String version = data.getString("version");
			int versionCode = Integer.valueOf(data.getString("versioncode"));
			String downloadUrl = data.getString("url");
			// Comparing the channel before the static fields are assigned means a reply for
			// another channel leaves the earlier values in place.
			if (data.getString("path").compareTo(NativeWrapper.getChannalIDString()) != 0) {
				AutoUpdater.callback.onResult(3);
				return;
			}

			AutoUpdater.version = version;
			AutoUpdater.versionCode = versionCode;
			AutoUpdater.downloadUrl = downloadUrl;
			AutoUpdater.callback.onResult(0);
		} catch (JSONException e) {
			AutoUpdater.callback.onResult(2);
		}
	}
}
