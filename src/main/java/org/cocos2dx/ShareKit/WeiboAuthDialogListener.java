/*
 * Handles the outcome of Weibo authorization. On success it builds an Oauth2AccessToken from the
 * returned access_token and expires_in strings, stores it in ShareKitMain.accessToken and calls
 * ShareKitMain.onAuthorized; cancel, dialog errors and exceptions are only logged.
 */
package org.cocos2dx.ShareKit;

import android.os.Bundle;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

import org.cocos2dx.lib.ActivityHelper;

final class WeiboAuthDialogListener implements WeiboAuthListener {
	public final void onCancel() {
		ActivityHelper.log("AuthDialogListener", "Auth cancel");
	}

	public final void onComplete(Bundle values) {
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		// Only the expiry is written to the log, never the token itself.
		ActivityHelper.log("AuthDialogListener", "onComplete : access_token received  expires_in: " + expires_in);
		ShareKitMain.accessToken = new Oauth2AccessToken(token, expires_in);
		ShareKitMain.onAuthorized();
	}

	public final void onError(WeiboDialogError e) {

		ActivityHelper.log("AuthDialogListener", "Auth Error : " + e.getMessage());
	}

	public final void onWeiboException(WeiboException e) {

		ActivityHelper.log("AuthDialogListener", "Auth exception : " + e.getMessage());
	}
}
