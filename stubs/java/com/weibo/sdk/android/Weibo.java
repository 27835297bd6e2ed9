// Stand-in for the Weibo SDK's sign-in (com.weibo.sdk.android), a sign-in service that is not
// rebuilt: a plain dialog; Allow hands a new token (one day) to the listener, Cancel reports a cancel.
package com.weibo.sdk.android;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

public final class Weibo {
	private Weibo() {
	}

	public static void authorize(Context context, WeiboAuthListener listener) {
		new AlertDialog.Builder(context).setTitle("Weibo").setMessage("Allow the game to post to your Weibo?")
				.setCancelable(false)
				.setPositiveButton("Allow", (dialog, which) -> {
					Bundle values = new Bundle();
					values.putString("access_token", "weibo-" + System.nanoTime());
					values.putString("expires_in", "86400");
					listener.onComplete(values);
				})
				.setNegativeButton("Cancel", (dialog, which) -> listener.onCancel()).show();
	}
}
