/*
 * Does the same confirm-or-cancel handling as PSmsEnSureListener, for SmsEnSureDialog. A 1 arms a
 * 10-second timeout, registers the result receiver, shows progress and sends the SMS. A 2 reports
 * code 4. Other values are only passed to ButtonCLick.
 */
package com.soldebex.ui;

import android.content.IntentFilter;

import com.infinit.multimode_billig.log.LogUtils;

/**
 * 支付确认监听器
 * 
 */
class SmsEnSureListener implements SmsEnSureDialog.SmsEnSureResultListener {
	private final MultiModePay pay;

	/**
	 * 支付确认监听器
	 */
	SmsEnSureListener(MultiModePay pay) {
		this.pay = pay;
	}

	@Override
	public void SmsResult(int isOK) {
		MultiModePay.getCallback(pay).ButtonCLick(isOK);
		if (isOK == 1) {// 确认则发送短信
			try {
				// Started first, so its onFinish covers the case where no send-result broadcast
				// ever arrives.
				MultiModePay.setCountDownTimer(pay, new SmsTimeoutTimer(pay, 10000L, 1000L));// 监听发送后
				MultiModePay.getTimer(pay).start();
				LogUtils.myLog_i("用户确认选择，准备发送短信", "jdoe", "smsSdkLog");
				// 发送短信前注册结果接收器
				MultiModePay.setReceiver(pay,new SmsResultReceiver(pay));
				MultiModePay.setFilter(pay, new IntentFilter("com.infinit.multimodebilling.sms"));
				MultiModePay.getContext(pay).registerReceiver(
						MultiModePay.getReceiver(pay), MultiModePay.getFilter(pay));// 注册自定义的广播接收器
				pay.showProgressDialog("正在支付...");// 显示正在支付对话框
				MultiModePay.sendSms(pay,MultiModePay.createSmsIntent(pay));// 发送短信
			} catch (Exception e) {
				
				// The timer may be null if the exception came before it was stored.
				if (MultiModePay.getTimer(pay) != null) {
					MultiModePay.getTimer(pay).cancel();// 启动的时候出现异常，且定义过，需要结束
				}
				e.printStackTrace();
				LogUtils.myLog_i("发送短信产生异常:" + e.getMessage(), "jdoe",
						"smsSdkLog");
				pay.DismissProgressDialog();
				// This is guarded separately since registration may not have happened yet.
				try {
					MultiModePay.getContext(pay).unregisterReceiver(
							MultiModePay.getReceiver(pay));// 反注册接收器
				} catch (Exception e2) {// 反注册接收器
					e2.printStackTrace();
				}
				MultiModePay.getCallback(pay).SmsResult(2, "短信发送异常:" + e.getMessage());
				MultiModePay.clearState(pay);
			}
		} else if (isOK == 2) {// 取消，直接返回失败提示
			// Cancel reports code 4, and no timer or receiver exists on this path.
			try {
				LogUtils.myLog_i("用户取消支付", "jdoe", "smsSdkLog");// 用户选择取消
				MultiModePay.getCallback(pay).SmsResult(4, "用户取消支付");
				MultiModePay.clearState(pay);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
