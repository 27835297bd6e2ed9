// Stand-in for the ad SDK's more-game wall and full-screen ad, an ad service that is not rebuilt:
// a plain dialog holding one coloured panel with a word; a tap or Back closes it. Rewards that the
// service grants for apps installed from the wall are kept until the game takes them.
package com.punchbox.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdDialog extends Dialog {
	private static int reward;

	public AdDialog(Context context, String word) {
		super(context);
		TextView panel = new TextView(context);
		panel.setText(word);
		panel.setGravity(Gravity.CENTER);
		panel.setTextColor(Color.WHITE);
		panel.setBackgroundColor(0xFF2E7D32);
		panel.setPadding(80, 80, 80, 80);
		panel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(panel);
	}

	/** The service reports a reward earned on the wall. */
	public static synchronized void addReward(int count) {
		reward += count;
	}

	/** Hands out the reward not yet taken, once. */
	public static synchronized int takeReward() {
		int count = reward;
		reward = 0;
		return count;
	}
}
