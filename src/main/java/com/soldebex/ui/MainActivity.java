/*
 * Demo screen whose single button opens MultiModePay's confirmation for a 2-yuan item, with the
 * results going to a ToastSmsCallback.
 */
package com.soldebex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * 短信支付示例界面
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button pay = new Button(this);
		pay.setText("短信支付");
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// sendSms throws unless this flag is set and clears it after each send, so every
				// click sets it again.
				MultiModePay.getInstance().setEnableSend(true);
				MultiModePay.getInstance().sms(MainActivity.this, "示例工作室", "400 000 0000",
						"短信支付示例", "100金币", "2", "000000000001", new ToastSmsCallback(MainActivity.this));
			}
		});
		setContentView(pay);
	}
}
