/*
 * Keeps the item in a static field that getShareItem returns, then starts ShareFacebookActivity
 * through runOnUiThread, so the caller need not be on the UI thread. The item is replaced on each
 * call.
 */
package org.cocos2dx.ShareKit;

import android.app.Activity;
import android.content.Intent;

import java.util.Hashtable;

import org.cocos2dx.lib.ActivityHelper;

/** Shares the engine's item to Facebook: keeps it and opens ShareFacebookActivity. */
public class FacebookManager {
	private static Hashtable<String, String> shareItem;

	public static void shareItem(Hashtable<String, String> item) {
		shareItem = item;
		final Activity activity = ActivityHelper.getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.startActivity(new Intent(activity, ShareFacebookActivity.class));
			}
		});
	}

	static Hashtable getShareItem() {
		return shareItem;
	}
}
