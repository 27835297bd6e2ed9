package org.cocos2dx.FishingJoy2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.cocos2dx.lib.at;

final class LoadingHideTask implements Runnable
    {
    	public void run()
    	{
    		ImageView fish = (ImageView) at.c().findViewById(R.id.Fish);
    		fish.clearAnimation();
    		LinearLayout layout = (LinearLayout)at.c().findViewById(R.id.LoadingLayout);
    		layout.setVisibility(View.GONE);
    	}
    }
