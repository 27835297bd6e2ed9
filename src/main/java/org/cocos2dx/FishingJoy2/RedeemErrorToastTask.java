/*
 * Shows the given message as a short toast, then tells native the redeem failed, so each message
 * path ends the attempt.
 */
package org.cocos2dx.FishingJoy2;

import android.widget.Toast;

import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.ActivityHelper;

final class RedeemErrorToastTask implements Runnable
{
	private final String message;
	RedeemErrorToastTask(String aMessage) {
		message = aMessage;
	}
	
	public void run()
	{
		Toast.makeText(ActivityHelper.getActivity(), message, Toast.LENGTH_SHORT).show();
		NativeWrapper.nativeRedeemFailed();
	}
}
