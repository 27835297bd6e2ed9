/*
 * When a Facebook request completes, shows a "Sent to Facebook!" toast, posted through
 * runOnUiThread so the callback's thread does not matter.
 */
package org.cocos2dx.ShareKit;

import android.widget.Toast;

import org.cocos2dx.lib.ActivityHelper;

class FacebookUploadListener extends FacebookRequestListener {

	FacebookUploadListener(ShareFacebookActivity app, byte b) {
		super(app, b);
	}

	public void onComplete(String response, Object state) {
		ActivityHelper.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(ActivityHelper.getActivity(), "Sent to Facebook!", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
