package org.cocos2dx.IAPCmgc;

import android.widget.Toast;

import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.ActivityHelper;

final class SimUnavailableRunnable implements Runnable {
	final BillingListener owner;

	SimUnavailableRunnable(BillingListener listener) {
		owner = listener;
	}
	
	public final void run() {
		// Duration 0 is Toast.LENGTH_SHORT; the activity from ActivityHelper.getActivity() supplies the context.
		Toast.makeText(ActivityHelper.getActivity(), R.string.strSimUnavailable, Toast.LENGTH_SHORT).show();
	}
}
