/*
 * Runs SMS payments through one shared instance. sms stores the context, pay code and callback,
 * then shows the portrait or landscape confirmation. The dialog listeners reach the instance's
 * state through the static accessors. sendSms texts the pay code to the billing number, but only
 * when setEnableSend(true) came after the last send or clearState. A new sms call overwrites the
 * previous call's context, code and callback.
 */
package com.soldebex.ui;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.telephony.SmsManager;

/**
 * 短信支付：确认对话框，确认后发送一条带计费代码的短信并回调结果
 */
public class MultiModePay {

	/** 支付回调：ButtonCLick 1 确认 2 取消；SmsResult 1 成功 2 失败 3 超时 4 取消 */
	public static interface SMSCallBack {
		void ButtonCLick(int isOK);

		void SmsResult(int isOK, String msg);
	}

	private static final String SMS_NUMBER = "10658000";// 计费短信的接收号码

	private static MultiModePay instance;

	private Context context;
	private String payCode;
	private SMSCallBack callback;
	private CountDownTimer timer;
	private BroadcastReceiver receiver;
	private IntentFilter filter;
	private boolean enableSend;
	private ProgressDialog progressDialog;

	/**
	 * Lazily creates the instance; synchronized so concurrent first calls share one.
	 */
	public static synchronized MultiModePay getInstance() {
		if (instance == null) {
			instance = new MultiModePay();
		}
		return instance;
	}

	/** 允许发送下一条计费短信（每次支付前设置） */
	public void setEnableSend(boolean enableSend) {
		this.enableSend = enableSend;
	}

	public void sms(Context context, String company, String servicePhone, String appName,
			String productName, String price, String payCode, SMSCallBack callback) {
		this.context = context;
		this.payCode = payCode;
		this.callback = callback;
		// Orientation is read at call time; square or undefined orientations also get the
		// landscape dialog.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			new PSmsEnSureDialog(context, company, servicePhone, appName, productName, price,
					new PSmsEnSureListener(this)).show();
		} else {
			new SmsEnSureDialog(context, company, servicePhone, appName, productName, price,
					new SmsEnSureListener(this)).show();
		}
	}

	/**
	 * Needs the context stored by sms, so sms must be called first.
	 */
	void showProgressDialog(String msg) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	public void DismissProgressDialog() {
		// A second call does nothing, because the field is cleared after dismissing.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	static SMSCallBack getCallback(MultiModePay pay) {
		return pay.callback;
	}

	static CountDownTimer getTimer(MultiModePay pay) {
		return pay.timer;
	}

	static void setCountDownTimer(MultiModePay pay, CountDownTimer timer) {
		pay.timer = timer;
	}

	static Context getContext(MultiModePay pay) {
		return pay.context;
	}

	static BroadcastReceiver getReceiver(MultiModePay pay) {
		return pay.receiver;
	}

	static void setReceiver(MultiModePay pay, BroadcastReceiver receiver) {
		pay.receiver = receiver;
	}

	static IntentFilter getFilter(MultiModePay pay) {
		return pay.filter;
	}

	static void setFilter(MultiModePay pay, IntentFilter filter) {
		pay.filter = filter;
	}

	static Intent createSmsIntent(MultiModePay pay) {
		// setPackage limits the broadcast to this app's own receivers.
		return new Intent("com.infinit.multimodebilling.sms").setPackage(pay.context.getPackageName())
				.putExtra("SMS_TOKEN", 1234);
	}

	/** 发送计费短信，系统以发送结果广播 intent（SmsResultReceiver 接收） */
	static void sendSms(MultiModePay pay, Intent intent) {
		// Throws unless setEnableSend(true) came first. The flag is cleared before sending, so a
		// second call without enabling again throws.
		if (!pay.enableSend) {
			throw new IllegalStateException("短信发送未开启");
		}
		pay.enableSend = false;
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across payments,
		// replacing its extras with this intent's.
		PendingIntent sent = PendingIntent.getBroadcast(pay.context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// No delivery intent is given, so only the sending result is broadcast.
		SmsManager.getDefault().sendTextMessage(SMS_NUMBER, null, pay.payCode, sent, null);
	}

	/** 支付结束：清除本次支付的状态，回调、上下文与接收器保留 */
	static void clearState(MultiModePay pay) {
		// Context, callback, receiver and filter stay set for the next payment.
		pay.timer = null;
		pay.enableSend = false;
	}
}
