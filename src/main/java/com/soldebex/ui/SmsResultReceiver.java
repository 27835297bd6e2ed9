/*
 * Receives the send-result broadcast for an SMS sent by the confirm listeners. It cancels the
 * timeout, maps the result code to 1 for success or 2 for failure, and then unregisters itself.
 */
package com.soldebex.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.infinit.multimode_billig.log.LogUtils;

//广播接收者，用于对接收器进行监听
	class SmsResultReceiver extends BroadcastReceiver {
		private final MultiModePay pay;

		SmsResultReceiver(MultiModePay pay) {
			this.pay = pay;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only intents carrying SMS_TOKEN 1234 and the billing action are handled. Others are
			// ignored without touching the timer.
			if (intent.getIntExtra("SMS_TOKEN", -1) == 1234
					&& intent.getAction().equals(
							"com.infinit.multimodebilling.sms")) {
				// 确认是我们的发送的信息
				try {
					if (MultiModePay.getTimer(pay) != null) {// 取消超时倒计时
						MultiModePay.getTimer(pay).cancel();
					}
					LogUtils.myLog_i("接收到系统系统发送短信结果回调", "jdoe",
							"smsSdkLog");
					// RESULT_OK gives code 1. Any other result code gives 2 and clears state.
					if (getResultCode() == Activity.RESULT_OK) {// 发送成功
						LogUtils.myLog_i("给游戏发送支付成功回调结果", "jdoe",
								"smsSdkLog");
						MultiModePay.getCallback(pay).SmsResult(1, "发送成功");// 发送成功，短信支付成功
					} else {// 发送失败
						LogUtils.myLog_i("给游戏发送支付失败回调结果:getResultCode = "
								+ getResultCode(), "jdoe", "smsSdkLog");
						MultiModePay.getCallback(pay).SmsResult(2, "发送失败");
						MultiModePay.clearState(pay);
						// 发送失败，短信支付失败
					}
					// The receiver unregisters after reporting, so a later broadcast is not
					// handled twice.
					MultiModePay.getContext(pay).unregisterReceiver(
							MultiModePay.getReceiver(pay));
				} catch (Exception e) {
					LogUtils.myLog_i("异常:" + e.getMessage(), "jdoe",
							"smsSdkLog");
					// Any exception in handling is reported as code 1 with the exception message.
					MultiModePay.getCallback(pay).SmsResult(1,
							e.getMessage());// 发送结果返回不知道。也当成功回调
					MultiModePay.clearState(pay);
				}
			}
		}
	}
