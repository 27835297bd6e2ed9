/*
 * Checks a purchase paid by SMS for one subscriber id: NativeWrapper.addPayment opens a confirm
 * dialog naming the product and price. Confirming sends the pay code by SMS, and the result code
 * that the sent intent carries decides between a completed and a failed transaction.
 */
package org.cocos2dx.unicom;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.telephony.SmsManager;

import org.cocos2dx.FishingJoy2.FishingJoyWrapper;
import org.cocos2dx.lib.IapGame;
import org.cocos2dx.lib.NativeWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class UnicomPaymentTest {

	/** Confirms the SMS dialog and answers the sent SMS with the result code. */
	static ShadowSmsManager.TextSmsParams pay(FishingJoyWrapper game, int result) throws Exception {
		NativeWrapper.addPayment("gold");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message is built from the gold product info: its name and a price of 2.
		assertTrue(shadowOf(dialog).getMessage().toString().contains("100爱豆，资费2元"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// Sending the sent-intent with a result code plays the part of the radio's report on the
		// SMS.
		sms.getSentIntent().send(game, result, null);
		return sms;
	}

	@Test
	public void unicomSimPaysByConfirmedSmsAndReportsResult() throws Exception {
		FishingJoyWrapper game = IapGame.start("460010123456789");
		// The SMS text is the product's CUPayCode from IapGame.GOLD.
		assertEquals("CU001", pay(game, SmsManager.RESULT_ERROR_GENERIC_FAILURE).getText());
		assertEquals("nativeDidFailedTransaction gold\n", IapGame.engine());
		assertEquals("支付失败", IapGame.toast());

		// A second purchase on the same game, reported as RESULT_OK, must complete and show the
		// success toast.
		pay(game, Activity.RESULT_OK);
		assertTrue(IapGame.engine().endsWith("nativeDidCompleteTransaction gold\n"));
		assertEquals("支付成功", IapGame.toast());
	}
}
