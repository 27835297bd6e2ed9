/*
 * Times out a pending SMS send. With the 10000 ms and 1000 ms the listeners pass, it logs the
 * remaining milliseconds about once a second and then runs onFinish.
 */
package com.soldebex.ui;

import android.os.CountDownTimer;

import com.infinit.multimode_billig.log.LogUtils;

//确认发送短信后的超时计时器，计时结束仍未收到广播则注销接收器并回调结果
	class  SmsTimeoutTimer extends CountDownTimer{ 

		private final MultiModePay pay;

		public SmsTimeoutTimer(MultiModePay pay,long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval); 
			this.pay  = pay;
		} 
		
		 @Override
		    public void onFinish() { 
			 	try {
					// This is wrapped because the receiver may already be unregistered.
					MultiModePay.getContext(pay).unregisterReceiver(MultiModePay.getReceiver(pay));// 方法结束注销短信接收
				} catch (Exception e) {
					e.printStackTrace();
				}
			 	LogUtils.myLog_i("超时未收到回调", "jdoe", "smsSdkLog");
				//短信发送超时，按结果码1回调给游戏
				MultiModePay.getCallback(pay).SmsResult(1, "超时未收到回调");
				MultiModePay.clearState(pay);
		    } 

		    @Override
		    public void onTick(long millisUntilFinished) {
		    	LogUtils.myLog_i(millisUntilFinished+"", "jdoe", "smsSdkLog");
		    } 
		
	}
