package org.cocos2dx.FishingJoy2;

import android.widget.Toast;

import org.cocos2dx.lib.at;

final class ConnectingToastTask implements Runnable
{
	public void run()
	{
		Toast.makeText(at.c(), R.string.strConnecting, Toast.LENGTH_SHORT).show();
	}
}
