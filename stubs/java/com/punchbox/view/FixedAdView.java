// Stand-in for the ad SDK's fixed banner (com.punchbox.view.FixedAdView), an ad service that is not
// rebuilt: a plain orange strip with the word "AD", shown or hidden by the game.
package com.punchbox.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class FixedAdView extends TextView {
	public FixedAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("AD");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(0xFFEF6C00);
	}
}
