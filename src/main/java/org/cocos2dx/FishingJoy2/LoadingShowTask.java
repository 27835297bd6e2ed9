/*
 * Shows the loading overlay and animates its fish with a frame animation plus a rotation;
 * LoadingHideTask reverses it.
 */
package org.cocos2dx.FishingJoy2;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.cocos2dx.lib.ActivityHelper;

final class LoadingShowTask implements Runnable
    {
    	public void run()
    	{
    		
    		LinearLayout layout = (LinearLayout)ActivityHelper.getActivity().findViewById(R.id.LoadingLayout);
    		layout.setVisibility(View.VISIBLE);
    		ImageView fish = (ImageView) ActivityHelper.getActivity().findViewById(R.id.Fish);
    		fish.setImageResource(R.anim.fishanimation);
    		// getDrawable returns the AnimationDrawable only after setImageResource loads the
    		// frame list, so the image must be set before the animation is started. The rotation
    		// is a separate view animation layered on top.
    		AnimationDrawable frameAnimation = (AnimationDrawable)fish.getDrawable();
    		frameAnimation.start();
    		Animation ani = AnimationUtils.loadAnimation(ActivityHelper.getActivity(), R.anim.rotateanimation);
    		fish.startAnimation(ani);
    	}
    }
