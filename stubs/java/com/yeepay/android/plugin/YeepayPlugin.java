// Stand-in for the Yeepay payment plug-in's activity (an outside payment service, not rebuilt):
// it answers at once with returnCode "1" (unpaid) unless a test's own call sets `returnCode`,
// echoing the request's id, amount, customer number and time. It holds no merchant key, so it
// sends no hmac.
package com.yeepay.android.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class YeepayPlugin extends Activity {
	/** "1" unpaid; only a test sets "0" (paid). */
	public static String returnCode = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent request = getIntent();
		Intent result = new Intent();
		for (String key : new String[] { "requestId", "amount", "customerNumber", "time" }) {
			result.putExtra(key, request.getStringExtra(key));
		}
		result.putExtra("returnCode", returnCode);
		result.putExtra("errMsg", "0".equals(returnCode) ? "" : "unpaid");
		setResult(RESULT_OK, result);
		finish();
	}
}
