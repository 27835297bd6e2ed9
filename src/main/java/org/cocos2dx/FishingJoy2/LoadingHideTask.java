/*
 * Hides the loading overlay by stopping the fish's rotation and setting the layout GONE so it
 * takes no space, which undoes LoadingShowTask.
 */
package org.cocos2dx.FishingJoy2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.cocos2dx.lib.ActivityHelper;

final class LoadingHideTask implements Runnable
    {
    	public void run()
    	{
    		ImageView fish = (ImageView) ActivityHelper.getActivity().findViewById(R.id.Fish);
    		fish.clearAnimation();
    		LinearLayout layout = (LinearLayout)ActivityHelper.getActivity().findViewById(R.id.LoadingLayout);
    		layout.setVisibility(View.GONE);
    	}
    }
