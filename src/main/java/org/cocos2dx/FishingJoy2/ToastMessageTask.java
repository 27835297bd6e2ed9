/*
 * Shows the stored message as a short toast over whichever activity ActivityHelper holds at the
 * moment run is called.
 */
package org.cocos2dx.FishingJoy2;

import android.widget.Toast;

import org.cocos2dx.lib.ActivityHelper;

/** Shows a customer-service message as a toast. */
final class ToastMessageTask implements Runnable {
	private final String message;

	ToastMessageTask(String message) {
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(ActivityHelper.getActivity(), message, Toast.LENGTH_SHORT).show();
	}
}
