/*
 * Bridges the Yeepay plugin. onCreate forwards the order id, amount, product name and payment
 * method from its own intent extras to YeepayPlugin with an HMAC over them, then waits for the
 * result. onActivityResult recomputes the HMAC over the returned fields and decides whether the
 * order is confirmed, reported as failed or cancelled. The "punchboxFlag" extra picks which
 * handler receives the outcome, so the launcher must set it along with "productInfo",
 * "yeePayOrderId" and "yeePaySupport". The activity finishes itself in every branch except the one
 * with an empty result bundle.
 */
package com.cyledor.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.yeepay.android.plugin.YeepayPlugin;

public class CKYeePayActivity extends Activity {

	private ProductInfo getProductInfo() {
		Intent i = getIntent();
		return (ProductInfo) i.getSerializableExtra("productInfo");
	}

	private String getOrderId() {
		Intent i = getIntent();
		return i.getStringExtra("yeePayOrderId");
	}

	private String getPunchboxFlag() {
		Intent i = getIntent();
		return i.getStringExtra("punchboxFlag");
	}

	/**
	 * 支付回调方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("test", resultCode + ":resultCode");
		// NoLogin results go through PayForwardHandler, which relays them to NologinPayHelper's
		// handler; Login results go to LoginPayResultHandler.
		Handler mHandler = null;
		if ("NoLogin".equals(getPunchboxFlag())) {
			mHandler = new PayForwardHandler();
		} else if ("Login".equals(getPunchboxFlag())) {
			mHandler = new LoginPayResultHandler();
		}
		// A 90001 message carrying the order id is the failure report for every failed outcome
		// that comes back with a result intent.
		Message msg = new Message();
		msg.what = 90001;
		String order_Id = getOrderId();
		msg.obj = order_Id;// 订单号
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (bundle == null) {
				mHandler.sendMessage(msg);
			} else {
				String requestId = bundle.getString("requestId");// 订单号
				// Null requestId, hmac and errMsg become "" so the signed text holds an empty
				// field rather than "null", and the hmac comparison below never runs on a null
				// receiver.
				if (requestId == null) {
					requestId = "";
				}
				String amount = bundle.getString("amount");// 支付金额
				String nCode = bundle.getString("returnCode");// 支付结果
				String customerNumber = bundle.getString("customerNumber");// 商户编号
				String customerTime = bundle.getString("time");// 时间
				String hmac = bundle.getString("hmac");// 返回哈希值
				if (hmac == null) {
					hmac = "";
				}
				String appId = bundle.getString("appId");// 返回appid
				String errMsg = bundle.getString("errMsg");// 获取错误信息
				if (errMsg == null) {
					errMsg = "";
				}
				Log.e("test", "mPayBackInfo.errMsg=" + errMsg);
				Log.e("test", "mPayBackInfo.nCode=" + nCode);
				Log.e("test", "mPayBackInfo.customerNumber=" + customerNumber);
				Log.e("test", "mPayBackInfo.requestId=" + requestId);
				Log.e("test", "mPayBackInfo.amount=" + amount);
				Log.e("test", "mPayBackInfo.time=" + customerTime);
				Log.e("test", "mPayBackInfo.hmac=" + hmac);
				Log.e("test", "appId=" + appId);
				String hmacString = "";
				// Fields are joined with "$" in the fixed order
				// nCode$customerNumber$requestId$amount$appId$errMsg$time; changing the order or
				// the separator changes the digest, and every result would then fail the
				// comparison.
				StringBuilder temp = new StringBuilder();
				temp.append(nCode).append("$");
				temp.append(customerNumber).append("$");
				temp.append(requestId).append("$");
				temp.append(amount).append("$");
				temp.append(appId).append("$");
				temp.append(errMsg).append("$");// 支付失败原因
				temp.append(customerTime);
				hmacString = temp.toString();

				Log.d("test", "" + hmacString);
				
				hmacString = SdkUtils.hmac(hmacString, "");
				Log.d("test", "" + hmacString);

				// 判断是否成功
				if (hmac.equals(hmacString)) {
					// A return code of "0" together with a matching digest is the only case that
					// confirms the order; confirmOrder reports through the chosen handler.
					if ("0".equals(nCode)) {
						// 为正常响应
						Log.d("test", "");
						UserManager nMan = new UserManager(this);
						nMan.confirmOrder(getOrderId(), mHandler);
						finish();
					} else {
						// 支付失败
						mHandler.sendMessage(msg);
						finish();
					}
				} else {
					Log.d("test", "");
					mHandler.sendMessage(msg);
					finish();
				}
			}
		} else {
			// With no result intent, such as when the plugin finishes without setting a result,
			// the order is cancelled on the server.
			UserManager nMan = new UserManager(this);
			nMan.cancelOrder(getOrderId(), mHandler);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String order_Id = getOrderId();
		final String money = getProductInfo().getMoney();
		String productName = getProductInfo().getSubject();
		String support = getIntent().getStringExtra("yeePaySupport");
		Intent intent = new Intent(this, YeepayPlugin.class);
		String customerNumber = "";
		// The same timestamp goes into both the "time" extra and the signed source, so the value
		// sent matches the value signed.
		String customerTime = System.currentTimeMillis() + "";
		intent.putExtra("customerNumber", customerNumber);// 商户编号
		intent.putExtra("requestId", order_Id);// 自定义订单编号
		intent.putExtra("support", support);// 支付方式
		Log.e("test", "support:" + support);
		intent.putExtra("amount", money);// 支付金额
		intent.putExtra("productName", productName);// 商品名称
		intent.putExtra("time", customerTime);// 时间
		// The source is customerNumber followed directly by orderId$money$productName$time, with
		// no "$" after the customer number; for example, order "A1", money "6", product "Gem" and
		// time 1700 give "A1$6$Gem$1700".
		String source = customerNumber;
		source = source + order_Id + "$";
		source = source + money + "$";
		source = source + productName + "$";
		source = source + customerTime;
		String hmacString = SdkUtils.hmac(source, "");
		Log.e("test", "hmac" + hmacString);
		intent.putExtra("hmac", hmacString);
		startActivityForResult(intent, 200);
	}

}
