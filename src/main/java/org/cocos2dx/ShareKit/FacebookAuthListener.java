/*
 * Answers the Facebook sign-in dialog through the ShareFacebookActivity it was built with, using
 * that activity's prefs and facebook session; a cancel is only logged.
 */
package org.cocos2dx.ShareKit;

import android.os.Bundle;

import com.facebook.android.Facebook;

import org.cocos2dx.lib.ActivityHelper;

/** Keeps the session of a completed sign-in where ShareFacebookActivity reads it back. */
final class FacebookAuthListener implements Facebook.DialogListener {
	final ShareFacebookActivity activity;

	FacebookAuthListener(ShareFacebookActivity app, byte b) {
		activity = app;
	}

	public void onComplete(Bundle values) {
		// commit() writes synchronously, so the token and its expiry are on storage before this
		// callback returns.
		activity.prefs.edit().putString("access_token", activity.facebook.getAccessToken())
				.putLong("access_expires", activity.facebook.getAccessExpires()).commit();
	}

	public void onCancel() {
		ActivityHelper.log("ShareFacebookActivity", "Auth cancel");
	}
}
