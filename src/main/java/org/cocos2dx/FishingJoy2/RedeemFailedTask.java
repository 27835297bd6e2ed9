/*
 * Reports a failed redeem to native without showing anything.
 */
package org.cocos2dx.FishingJoy2;

import org.cocos2dx.lib.NativeWrapper;

final class RedeemFailedTask implements Runnable
{
	public void run()
	{
		NativeWrapper.nativeRedeemFailed();
	}
}
