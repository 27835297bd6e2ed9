// Stand-in for the Facebook SDK's session (com.facebook.android.Facebook), a sign-in service that
// is not rebuilt: authorize shows a plain dialog; Allow gives the session a new token (one hour)
// and completes the listener, Cancel reports a cancel.
package com.facebook.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

public class Facebook {
	public interface DialogListener {
		void onComplete(Bundle values);

		void onCancel();
	}

	private String accessToken;
	private long accessExpires;

	/**
	 * The app id is ignored in this stub, unlike the Facebook SDK, which throws on a null app id.
	 */
	public Facebook(String appId) {
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		new AlertDialog.Builder(activity).setTitle("Facebook").setMessage("Allow the game to post to your Facebook?")
				.setCancelable(false)
				.setPositiveButton("Allow", (dialog, which) -> {
					accessToken = "facebook-" + System.nanoTime();
					accessExpires = System.currentTimeMillis() + 3600 * 1000L;
					Bundle values = new Bundle();
					values.putString("access_token", accessToken);
					listener.onComplete(values);
				})
				.setNegativeButton("Cancel", (dialog, which) -> listener.onCancel()).show();
	}

	/** The stand-in's sign-in ends in its own dialog, so no activity result is awaited. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}
}
