// Stand-in for the outside SMS billing SDK (package cn.game189.sms). A billing service, so it sends no
// SMS: it shows the confirm text, then answers unpaid (smsFail) unless a test's own call to
// setPaid(true) has set it, in which case it shows the success text and answers smsOK.
package cn.game189.sms;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class SMS {

	/** The current pay point (the last fee name asked for). */
	public static String a;

	/** Status: -3 another operator's SIM, -2 no SIM. */
	public static int b;

	private static boolean paid;

	/** Test hook: whether the next payments succeed (false, unpaid, unless a test sets it). */
	public static void setPaid(boolean paid) {
		SMS.paid = paid;
	}

	/** Asks for a payment; the result reaches the listener on the main thread. */
	public static void a(final String feeName, final Context ctx, final f listener, String feeCode,
			final String confirmText, final String successText, final String toolKey) {
		a = feeName;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ctx, confirmText, Toast.LENGTH_SHORT).show();
				if (listener == null) {
					return;
				}
				if (paid) {
					Toast.makeText(ctx, successText, Toast.LENGTH_SHORT).show();
					listener.smsOK(feeName, toolKey);
				} else {
					listener.smsFail(feeName, -1, toolKey);
				}
			}
		});
	}
}
