/*
 * Portrait variant of the confirmation dialog: it adds no layout of its own and only adapts its
 * listener type to the parent's, passing 1 or 2 through unchanged.
 */
package com.soldebex.ui;

import android.content.Context;

/**
 * 竖屏时的短信支付确认对话框
 */
public class PSmsEnSureDialog extends SmsEnSureDialog {

	/** 确认结果：1 确认 2 取消 */
	public static interface PSmsEnSureResultListener {
		void SmsResult(int isOK);
	}

	PSmsEnSureDialog(Context context, String company, String servicePhone, String appName,
			String productName, String price, final PSmsEnSureResultListener listener) {
		// The anonymous adapter forwards each parent result to the caller's listener.
		super(context, company, servicePhone, appName, productName, price, new SmsEnSureResultListener() {
			@Override
			public void SmsResult(int isOK) {
				listener.SmsResult(isOK);
			}
		});
	}
}
