/*
 * The item waits in a static field for ShareActivity to read through getShareItem. The session
 * check and the sign-in run on the UI thread. A stored token is reused only while it is valid;
 * otherwise Weibo.authorize with WeiboAuthDialogListener runs instead. Success shows a toast, and
 * failure shows a toast and then clears the item.
 */
package org.cocos2dx.ShareKit;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;

import java.util.Hashtable;

import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.ActivityHelper;

/**
 * Shares the engine's item to Weibo: signs in first when the token is missing or expired, then opens
 * ShareActivity, which reports the outcome here.
 */
public class ShareKitMain {
	public static Oauth2AccessToken accessToken;
	private static Hashtable<String, String> shareItem;

	public static void shareItem(Hashtable<String, String> item) {
		shareItem = item;
		ActivityHelper.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				// A null token or one whose session has expired goes to the sign-in branch instead
				// of opening ShareActivity.
				if (accessToken != null && accessToken.isSessionValid()) {
					onAuthorized();
				} else {
					Weibo.authorize(ActivityHelper.getActivity(), new WeiboAuthDialogListener());
				}
			}
		});
	}

	static Hashtable getShareItem() {
		return shareItem;
	}

	static void onAuthorized() {
		Activity activity = ActivityHelper.getActivity();
		activity.startActivity(new Intent(activity, ShareActivity.class));
	}

	static void onShareSuccess() {
		ActivityHelper.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(ActivityHelper.getActivity(), R.string.strShareWeiboSuccess, Toast.LENGTH_SHORT).show();
			}
		});
	}

	static void finishShare() {
		shareItem = null;
	}

	static void onShareFailure() {
		ActivityHelper.getActivity().runOnUiThread(new ShareFailedToastRunner());
		// After this, getShareItem answers null until the next shareItem call.
		finishShare();
	}
}
