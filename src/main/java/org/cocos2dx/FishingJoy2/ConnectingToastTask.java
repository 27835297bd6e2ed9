/*
 * Shows a short "connecting" toast on the registered activity; RedeemManager posts it when a
 * redeem request starts.
 */
package org.cocos2dx.FishingJoy2;

import android.widget.Toast;

import org.cocos2dx.lib.ActivityHelper;

final class ConnectingToastTask implements Runnable
{
	public void run()
	{
		Toast.makeText(ActivityHelper.getActivity(), R.string.strConnecting, Toast.LENGTH_SHORT).show();
	}
}
