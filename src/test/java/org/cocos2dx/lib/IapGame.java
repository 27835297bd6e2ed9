package org.cocos2dx.lib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.telephony.TelephonyManager;

import org.cocos2dx.FishingJoy2.FishingJoyWrapper;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The IAP tests' game: started on a SIM, with one product's info handed over by the engine. */
public final class IapGame {

	/**
	 * The tests expect this name and price in the payment texts, e.g. "100爱豆，资费2元", and this SIM's
	 * pay code as the SMS text.
	 */
	public static final String GOLD = "{\"name\":\"100爱豆\",\"price\":2,\"CUPayCode\":\"CU001\",\"CTPayCode\":\"39696\",\"CMPayCode\":\"CM001\"}";

	public static FishingJoyWrapper start(String imsi) {
		ActivityController<FishingJoyWrapper> game = Robolectric.buildActivity(FishingJoyWrapper.class);
		// The IMSI is set before setup so that the activity already sees this SIM when it starts.
		setImsi(game.get(), imsi);
		game.setup();
		// Startup calls are cleared so engine() returns only what a test triggers.
		System.clearProperty("engine.calls");
		NativeWrapper.sendProductInfoToJava("gold", GOLD);
		return game.get();
	}

	public static void setImsi(FishingJoyWrapper game, String imsi) {
		shadowOf(game.getSystemService(TelephonyManager.class)).setSubscriberId(imsi);
	}

	/** What reached the engine once the UI thread has run. */
	public static String engine() {
		shadowOf(Looper.getMainLooper()).idle();
		return System.getProperty("engine.calls", "");
	}

	public static String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}
}
