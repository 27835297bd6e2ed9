// Stand-in for the wallet app that pays the user centre's "alipay" orders (an outside payment
// service, not rebuilt): it answers unpaid (resultStatus 6001) unless a test's own call sets `paid`,
// and it echoes the order it was handed. It holds no signing key, so it signs nothing.
package com.alipay.wallet;

import android.app.Activity;

public final class Wallet {
	/** The wallet app's package name, which the SDK looks up to see whether it is installed. */
	public static final String PACKAGE = "com.alipay.wallet";
	/** Set only by a test: the next payments succeed (resultStatus 9000). */
	public static boolean paid;

	private Wallet() {
	}

	/** Pays the order, answering resultStatus={code};memo={text};result={order}. */
	public static String pay(Activity activity, String order) {
		return "resultStatus={" + (paid ? "9000" : "6001") + "};memo={" + (paid ? "" : "unpaid")
				+ "};result={" + order + "}";
	}
}
