package com.cyledor.usercenter;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alipay.wallet.Wallet;

/** Tells whether the wallet app that pays "alipay" orders is installed. */
final class AlipayInstallChecker {
	private final Context context;

	AlipayInstallChecker(Context context) {
		this.context = context;
	}

	boolean isInstalled() {
		try {
			// Only the package's presence counts, not its version; flag 0 asks for no extra info.
			context.getPackageManager().getPackageInfo(Wallet.PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
