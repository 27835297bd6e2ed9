package com.cyledor.usercenter;

import android.app.Activity;
import android.os.Handler;

import com.alipay.wallet.Wallet;

/** Hands a signed order to the wallet app and posts its result string to the handler as msg.what. */
final class PaySigner {

	boolean sign(final String order, final Handler handler, final int what, final Activity activity) {
		new Thread() {
			@Override
			public void run() {
				// Wallet.pay blocks, hence the thread; its result string becomes msg.obj.
				handler.sendMessage(handler.obtainMessage(what, Wallet.pay(activity, order)));
			}
		}.start();
		// Always true; the result only arrives later through the handler.
		return true;
	}
}
