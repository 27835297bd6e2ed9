/*
 * Builds the confirm screen in code: a text with the product's name and price from
 * ProductInfoBridge, above OK and Cancel buttons in a vertical layout. Either button finishes the
 * activity. OK first starts billing with the product's CMPayCode, using BillingListener.instance
 * as listener, so the flow's result comes back through BillingListener. If the activity is
 * destroyed before billing has started, onDestroy reports the purchase as failed, so the engine
 * still gets an answer.
 */
package org.cocos2dx.IAPCmgc;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvebex.gamebilling.flow.BillingManager;

import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.ActivityHelper;
import org.cocos2dx.lib.ProductInfoBridge;

/**
 * Asks the player to confirm a game-billing purchase (extra "productId"). OK starts the billing
 * flow with the product's billing code; Cancel or Back ends the purchase unpaid.
 */
public class CMGCBillingActivity extends Activity implements View.OnClickListener {

	static boolean okButtonClicked = false;
	private Button okButton;
	private boolean billingStarted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag is static, so it would keep a value from an earlier confirm screen unless it is
		// reset for each new one.
		okButtonClicked = false;
		String productId = getIntent().getStringExtra("productId");
		TextView text = new TextView(this);
		text.setText(getString(R.string.strCmgcConfirm, ProductInfoBridge.getName(productId), ProductInfoBridge.getPrice(productId)));
		okButton = new Button(this);
		okButton.setText(R.string.strCmgcOk);
		okButton.setOnTouchListener(new OkButtonTouchListener(this));
		okButton.setOnClickListener(this);
		Button cancelButton = new Button(this);
		cancelButton.setText(R.string.strCmgcCancel);
		cancelButton.setOnClickListener(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(text);
		layout.addView(okButton);
		layout.addView(cancelButton);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {
			// Set before finish() so that onDestroy does not also report a failure once the
			// billing flow owns the result.
			billingStarted = true;
			String code = ProductInfoBridge.getInfo(getIntent().getStringExtra("productId"), "CMPayCode");
			BillingManager.startBilling(ActivityHelper.getActivity(), code, BillingListener.instance);
		}
		// Cancel reaches here too; finishing with billingStarted still false makes onDestroy
		// report the failure.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!billingStarted) {
			BillingListener.notifyPayFailed();
		}
	}
}
