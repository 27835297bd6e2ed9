/*
 * Shows the payment outcome as a toast. Codes 1 and 3 show success, 2 shows failure, 4 shows
 * cancel, and any other code shows nothing.
 */
package com.soldebex.ui;

import android.widget.Toast;

class ToastSmsCallback implements MultiModePay.SMSCallBack{
	private final MainActivity activity;

	ToastSmsCallback(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * The button choice is ignored here, and only the final result is shown.
	 */
	@Override
	public void ButtonCLick(int isOK) {

	}

	@Override
	public void SmsResult(int isOK, String msg) {
		 if(isOK==1){
		    	Toast.makeText(activity, "支付成功", 1000).show();
		    }else if(isOK==2){
		    	Toast.makeText(activity, "支付失败", 1000).show();
		    }else if(isOK==3){
		    	Toast.makeText(activity, "支付成功", 1000).show();
		    }else if(isOK==4){
		    	Toast.makeText(activity, "取消支付", 1000).show();
		    }
		// Runs for every code, including unknown ones, so the progress dialog never stays up after
		// a result.
		MultiModePay.getInstance().DismissProgressDialog();//支付完成取消对话框
	}
	
}
