/*
 * Tests an SMS payment made through MultiModePay on Robolectric. pay() starts a payment from a
 * fresh MainActivity, and its callback logs each button and result code into calls. click()
 * presses a button on the latest confirm dialog and runs the main looper. sent() fires the
 * PendingIntent that the shadow SmsManager kept, which is the step the system would take after
 * sending. Each test then compares the logged sequence, and because calls is an instance field,
 * every test starts with an empty log.
 */
package com.soldebex.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.ViewGroup;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MultiModePayTest {
	/**
	 * Entries are kept in arrival order, "button N" before "result N", so an assertion checks both
	 * the codes and the order in which the callbacks came.
	 */
	private final List<String> calls = new ArrayList<>();

	/** Pays as the game's adapter does; the callback records and dismisses the progress like it. */
	private void pay(String payCode) {
		// Sending is enabled again before every sms() call, so each payment in a test actually
		// reaches the SmsManager.
		MultiModePay.getInstance().setEnableSend(true);
		MultiModePay.getInstance().sms(Robolectric.buildActivity(MainActivity.class).setup().get(),
				"Studio", "400 000 0000", "Game", "Gold", "2", payCode, new MultiModePay.SMSCallBack() {
					public void ButtonCLick(int b) { calls.add("button " + b); }
					public void SmsResult(int r, String m) {
						calls.add("result " + r);
						// The progress dialog is closed from inside the result callback;
						// demoScreenShowsResultAsToast checks that it closes.
						MultiModePay.getInstance().DismissProgressDialog();
					}
				});
	}

	private static void click(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// Idling runs the work the click posted, such as the send or a dialog change, before the
		// caller asserts anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ShadowSmsManager sms() {
		return shadowOf(SmsManager.getDefault());
	}

	/** The system fires the sent-intent with the send's result code. */
	private static void sent(int resultCode) throws Exception {
		// PendingIntent.send(code) delivers the saved intent with that result code, which the
		// payment's receiver reads as the send outcome.
		sms().getLastSentTextMessageParams().getSentIntent().send(resultCode);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void payBySms() throws Exception {
		// The "+land" qualifier puts the configuration into landscape, so the confirm dialog is
		// checked in that orientation.
		RuntimeEnvironment.setQualifiers("+land");
		pay("PC1");
		String text = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
		assertTrue(text, text.contains("Gold") && text.contains("2元") && text.contains("Studio"));
		click(AlertDialog.BUTTON_POSITIVE);
		ShadowSmsManager.TextSmsParams msg = sms().getLastSentTextMessageParams();
		assertEquals("PC1", msg.getText());
		Intent intent = shadowOf(msg.getSentIntent()).getSavedIntent();
		assertEquals("com.infinit.multimodebilling.sms", intent.getAction());
		assertEquals(1234, intent.getIntExtra("SMS_TOKEN", 0));
		// The progress dialog stays up after the send until a sent-intent result arrives.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		sent(Activity.RESULT_OK);
		// The positive button logs as 1, and RESULT_OK is reported as result 1.
		assertEquals(List.of("button 1", "result 1"), calls);
	}

	@Test
	public void demoScreenShowsResultAsToast() throws Exception {
		MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) demo.findViewById(android.R.id.content)).getChildAt(0).performClick();
		click(AlertDialog.BUTTON_POSITIVE);
		Dialog progress = ShadowDialog.getLatestDialog();
		sent(Activity.RESULT_OK);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertFalse(progress.isShowing());
	}

	@Test
	public void failureCancelTimeoutAndNextPayment() throws Exception {
		pay("PC1");
		click(AlertDialog.BUTTON_POSITIVE);
		// A generic send failure is logged as result 2, as the expected list below shows.
		sent(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		// Clearing the last send lets the null check after the cancel prove that PC2 sent nothing.
		sms().clearLastSentTextMessageParams();
		pay("PC2");
		// Cancel logs button 2 and result 4 without sending any SMS.
		click(AlertDialog.BUTTON_NEGATIVE);
		assertNull(sms().getLastSentTextMessageParams());
		pay("PC3");
		click(AlertDialog.BUTTON_POSITIVE);
		// Ten seconds of looper time pass with no sent-intent; the last logged result comes from
		// this wait, and the later send adds no entry.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		sent(Activity.RESULT_OK); // too late: the receiver is gone
		assertEquals(List.of("button 1", "result 2", "button 2", "result 4", "button 1", "result 1"), calls);
	}
}
