/*
 * Starts a pay flow for a player who is not logged in, keeping its context, UserManager, handler
 * and order id in static fields. The constructor must run first, because it sets mContext and
 * nMan. startAliPay checks that the context is an Activity and that the wallet app is installed,
 * then asks UserManager to pay through "alipay". pay builds the order string, signs it and hands
 * it to PaySigner, whose result reaches checkSignHandler with what 1.
 */
package com.cyledor.usercenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.net.URLEncoder;

public class NologinPayHelper {
	/**
	 * Static and shared by every instance; each constructor call replaces it.
	 */
	static Context mContext = null;
	// 支付的网络请求

	static UserManager nMan;
	/**
	 * Only one progress dialog is tracked; closeProgress clears the field, so calling it again
	 * does nothing.
	 */
	private static ProgressDialog mProgress = null;
	static Handler mHandler = null;
	static String mOrder_Id = null;

	/*
	 * 取消进度条
	 */
	public static void closeProgress() {
		// A failure while dismissing is printed and swallowed, so callers go on.
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 启动支付宝支付
	 * @param sInfo ProductInfo。ProductInfo类里面包含支付商品各项参数信息。
	 * @param handler Handler，接口调用后需要异步等待结果，所以必须实现该Handler以返回支付结果。
	 */
	public void startAliPay(ProductInfo sInfo, Handler handler) {
		// Gives false when mContext is not an Activity, and checkContext has then already sent
		// 10002 to the handler.
		if (SdkUtils.checkContext(mContext, handler)) {
			mHandler = handler;
			AlipayInstallChecker installChecker = new AlipayInstallChecker(mContext);
			// When the wallet is missing, the handler gets 90002 with an install hint, and no
			// progress dialog is left showing.
			if (!installChecker.isInstalled()) {
				closeProgress();
				Message msg = new Message();
				msg.what = 90002;
				msg.obj = "Install Alipay Plug-in";
				mHandler.sendMessage(msg);
			} else {
				// The dialog has an empty title and message and cannot be cancelled; it stays
				// until closeProgress.
				mProgress = SdkUtils.showProgress(mContext, "",
						"", false, false);
				nMan.payNoLogin(sInfo, "alipay", handler);
			}
		}
	}

	/*
	 * 启动易宝支付
	 * @param sInfo ProductInfo。ProductInfo类里面包含支付商品各项参数信息。
	 * @param flag String。标识符。
	 * @param handler Handler，接口调用后需要异步等待结果，所以必须实现该Handler以返回支付结果。
	 */
	public void startYeePay(ProductInfo sInfo, String flag, Handler handler) {
		// The caller's flag picks the channel; this path makes no Activity or install check and
		// shows no progress dialog.
		nMan.payNoLogin(sInfo, flag, handler);
		mHandler = handler;
	}

	/**
	 * Receives the wallet's result, which PaySigner sends with what 1.
	 */
	static public Handler checkSignHandler = new AlipayResultHandler();

	/*
	 * 构造方法
	 * @param context Context。Activity的Context，若传入其他Context则无法初始化。
	 */
	public NologinPayHelper(Context context) {
		mContext = context;
		// Builds a new UserManager from the same context, which replaces the shared nMan.
		nMan = new UserManager(mContext);
	}

	/*
	 * 支付，该方法会调用paySign方法，不供外部调用
	 */
	public static void pay(String orderId, ProductInfo productInfo) {
		mOrder_Id = orderId;
		// Order id "A1", subject "Coins" and money "6" give
		// out_trade_no="A1"&subject="Coins"&total_fee="6".
		String orderInfo = SdkUtils.buildOrderParams(orderId, productInfo);
		String hash = SdkUtils.rsaSign(orderInfo, "");
		// The Base64 signature can contain '+', '/' and '=', so it is URL-encoded before it goes
		// into the order string.
		String sign = URLEncoder.encode(hash);
		// Appends sign and sign_type quoted like the other fields.
		String signedOrderInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
		paySign(signedOrderInfo);
	}

	/*
	 * 调用支付宝签名方法
	 */
	private static void paySign(String info) {
		PaySigner signer = new PaySigner();
		// mContext must be an Activity; pay does not check this the way startAliPay does.
		signer.sign(info, checkSignHandler, 1, (Activity) mContext);
	}

}
