/*
 * Builds an alert naming the item, the price in yuan, the provider and the service phone. It
 * reports the player's choice to the listener: 1 for confirm, 2 for cancel.
 */
package com.soldebex.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 短信支付确认对话框
 */
public class SmsEnSureDialog extends AlertDialog {

	/** 确认结果：1 确认 2 取消 */
	public static interface SmsEnSureResultListener {
		void SmsResult(int isOK);
	}

	SmsEnSureDialog(Context context, String company, String servicePhone, String appName,
			String productName, String price, final SmsEnSureResultListener listener) {
		super(context);
		setTitle(appName);
		// The price text is inserted as given, so "2" reads as 2元.
		setMessage("您将购买" + productName + "，资费" + price + "元，由短信代收（不含通信费）。\n提供商："
				+ company + "\n客服电话：" + servicePhone);
		setButton(BUTTON_POSITIVE, "确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.SmsResult(1);
			}
		});
		setButton(BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.SmsResult(2);
			}
		});
		// Cancelling without a button, for example with the back key, also reports 2, so the
		// listener hears of each such exit.
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				listener.SmsResult(2);
			}
		});
	}
}
