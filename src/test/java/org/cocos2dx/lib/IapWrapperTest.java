/*
 * Checks the purchase paths that NativeWrapper offers the engine: SMS-permission checks, product
 * requests, network reachability and failed payments. Each case starts the game through
 * IapGame.start with a chosen subscriber id and the gold product info, so the id decides which
 * payment path answers. IapGame.engine and IapGame.toast drain the main looper before reading the
 * engine calls or the latest toast.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import org.cocos2dx.FishingJoy2.FishingJoyWrapper;
import org.cocos2dx.IAPCmgc.CmgcPaymentTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IapWrapperTest {

	@Test
	public void productRequestReachabilityAndSmsBlockAnswerForTheSimsAdapter() {
		FishingJoyWrapper game = IapGame.start("460010123456789");
		// Until SEND_SMS is granted, the check reports that SMS may be blocked for that pay code.
		// Granting the permission flips the answer.
		assertTrue(NativeWrapper.isSmsMaybeBlocked("CU001"));
		shadowOf(game.getApplication()).grantPermissions(android.Manifest.permission.SEND_SMS);
		assertFalse(NativeWrapper.isSmsMaybeBlocked("CU001"));
		NativeWrapper.requestProductData("gold", 1, 7);
		assertEquals("nativeDidReceivedProducts gold\n", IapGame.engine());
		assertTrue(NativeWrapper.networkReachable());
		// For this SIM the unreachable notice is the fixed text compared here, not the string
		// resource used for the second SIM below.
		NativeWrapper.networkUnReachableNotify();
		assertEquals("SIM卡不可用，无法支付", IapGame.toast());

		game = IapGame.start("460030123456789");
		assertTrue(NativeWrapper.networkReachable());
		// For this SIM, reachability follows the connectivity manager, so removing the active
		// network is enough to make it false.
		shadowOf(game.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(NativeWrapper.networkReachable());
		NativeWrapper.networkUnReachableNotify();
		assertEquals(game.getString(org.cocos2dx.FishingJoy2.R.string.strNetworkUnReachable), IapGame.toast());
	}

	@Test
	public void noAdapterNoSimOrNoProductInfoFailsThePurchase() {
		// With this subscriber id networkReachable is false. The product request is still
		// answered, but the payment fails at once.
		FishingJoyWrapper game = IapGame.start("460200123456789");
		assertFalse(NativeWrapper.networkReachable());
		NativeWrapper.requestProductData("gold", 1, 7);
		NativeWrapper.addPayment("gold");
		assertEquals("nativeDidReceivedProducts gold\nnativeDidFailedTransaction gold\n", IapGame.engine());

		game = IapGame.start("460010123456789");
		// IapGame only sends info for "gold", so "pearl" has no product data and fails with no
		// dialog shown.
		NativeWrapper.addPayment("pearl");
		assertEquals("nativeDidFailedTransaction pearl\n", IapGame.engine());
		IapGame.setImsi(game, null);
		assertFalse(NativeWrapper.networkReachable());
		NativeWrapper.addPayment("gold");
		assertTrue(IapGame.engine().endsWith("nativeDidFailedTransaction gold\n"));
		assertEquals("SIM卡不可用，无法支付", IapGame.toast());
		// A missing SIM fails before any confirm dialog is built.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void cancelledPurchaseFails() {
		FishingJoyWrapper game = IapGame.start("460010123456789");
		NativeWrapper.addPayment("gold");
		// Declining the confirm dialog must end as a failed transaction with the failure toast.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals("nativeDidFailedTransaction gold\n", IapGame.engine());
		assertEquals("支付失败", IapGame.toast());

		game = IapGame.start("460070123456789");
		// This SIM's purchase goes through CmgcPaymentTest.buy, called with 2, and must also end
		// as a failed transaction.
		CmgcPaymentTest.buy(game, 2);
		assertEquals("nativeDidFailedTransaction gold\n", IapGame.engine());
		assertEquals("支付失败", IapGame.toast());
	}
}
