package org.cocos2dx.FishingJoy2;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.cocos2dx.lib.at;

final class LoadingShowTask implements Runnable
    {
    	public void run()
    	{
    		
    		LinearLayout layout = (LinearLayout)at.c().findViewById(R.id.LoadingLayout);
    		layout.setVisibility(View.VISIBLE);
    		ImageView fish = (ImageView) at.c().findViewById(R.id.Fish);
    		fish.setImageResource(R.anim.fishanimation);
    		AnimationDrawable frameAnimation = (AnimationDrawable)fish.getDrawable();
    		frameAnimation.start();
    		Animation ani = AnimationUtils.loadAnimation(at.c(), R.anim.rotateanimation);
    		fish.startAnimation(ani);
    	}
    }
