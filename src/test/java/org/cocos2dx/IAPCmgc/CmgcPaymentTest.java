/*
 * Tests the mobile billing path. buy() asks the engine for the "gold" payment, takes the intent
 * the game started, builds CMGCBillingActivity from it and clicks one child of its layout. pay()
 * starts the game with IapGame.start and the given subscriber id, sets the network's extra info to
 * "cmwap", confirms the purchase, and polls the engine log until the expected result appears.
 */
package org.cocos2dx.IAPCmgc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cocos2dx.FishingJoy2.FishingJoyWrapper;
import org.cocos2dx.lib.IapGame;
import org.cocos2dx.lib.NativeWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;
import stubs.server.TelvebexServer;

@RunWith(RobolectricTestRunner.class)
public class CmgcPaymentTest {

	/** Buys gold and answers the confirm screen with its button 1 (OK) or 2 (Cancel). */
	public static ViewGroup buy(FishingJoyWrapper game, int button) {
		NativeWrapper.addPayment("gold");
		Intent confirm = shadowOf(game).getNextStartedActivity();
		ActivityController<CMGCBillingActivity> screen = Robolectric.buildActivity(CMGCBillingActivity.class, confirm).setup();
		ViewGroup layout = (ViewGroup) screen.get().findViewById(android.R.id.content);
		// The first child of the content view is the screen's layout. Its child 0 is the prompt
		// text, checked below, and children 1 and 2 are the buttons.
		layout = (ViewGroup) layout.getChildAt(0);
		layout.getChildAt(button).performClick();
		// The screen is destroyed after the click, so it does not stay open into the next
		// purchase.
		screen.destroy();
		return layout;
	}

	/** Buys gold on a China Mobile SIM, confirms it and waits for the result. */
	private static ViewGroup pay(String result, String toast) throws Exception {
		StubServer.start();
		FishingJoyWrapper game = IapGame.start("460000123456789");
		shadowOf(game.getSystemService(ConnectivityManager.class).getActiveNetworkInfo()).setExtraInfo("cmwap");
		ViewGroup layout = buy(game, 1);
		// The loop polls for up to 300 × 50 ms = 15 s.
		for (int i = 0; i < 300 && !IapGame.engine().contains(result); i++) Thread.sleep(50);
		// The engine log must hold exactly this one line, so no other native call was made.
		assertEquals("nativeDid" + result + "Transaction gold\n", IapGame.engine());
		assertEquals(toast, IapGame.toast());
		return layout;
	}

	@Test
	public void mobileSimPaysThroughGameBillingAndReportsResult() throws Exception {
		// With no orders the purchase fails; after one order is added, the same purchase
		// completes.
		TelvebexServer.orders.clear();
		pay("Failed", "支付失败");
		TelvebexServer.orders.add("300001:CM001");
		ViewGroup layout = pay("Complete", "支付成功");
		assertEquals("确认购买100爱豆，价格2元？", ((TextView) layout.getChildAt(0)).getText().toString());
	}
}
