// Stand-in for the wallet app that pays the user centre's "alipay" orders (an outside payment
// service, not rebuilt): it answers unpaid (resultStatus 6001) and echoes the order it was handed.
// It holds no signing key, so it signs nothing, and the SDK's RSA check could confirm no payment.
package com.alipay.wallet;

import android.app.Activity;

public final class Wallet {
	/** The wallet app's package name, which the SDK looks up to see whether it is installed. */
	public static final String PACKAGE = "com.alipay.wallet";

	private Wallet() {
	}

	public static String pay(Activity activity, String order) {
		return "resultStatus={6001};memo={unpaid};result={" + order + "}";
	}
}
