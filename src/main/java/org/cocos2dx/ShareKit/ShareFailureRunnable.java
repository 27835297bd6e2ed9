package org.cocos2dx.ShareKit;

import android.widget.Toast;

import org.cocos2dx.lib.ActivityHelper;

/** Shows the Facebook failure toast; the composer has finished by then, so the game's activity shows it. */
final class ShareFailureRunnable implements Runnable {
	ShareFailureRunnable(FacebookRequestListener l) {
	}

	public void run() {
		Toast.makeText(ActivityHelper.getActivity(), "Send to Facebook failed!", Toast.LENGTH_SHORT).show();
	}
}
