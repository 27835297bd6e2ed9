/*
 * Checks, on the Robolectric runtime, that the ad calls reaching NativeWrapper show and hide the
 * fixed banner, open the more-game wall and full-screen ad, and report each outcome to the engine.
 * start builds a fresh game activity before every test. engine() then drains the main looper,
 * because the wrapper's work only runs there, and reads the newline-separated engine calls kept in
 * a system property. Setting engine.off to a native query's name makes that query answer no, so
 * the last part of each test repeats a call and expects nothing to happen.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import com.punchbox.view.AdDialog;
import org.cocos2dx.FishingJoy2.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
	private ActivityController<FishingJoyWrapper> game;

	@Before
	public void start() {
		// engine.off is a JVM-wide property, so a value left by an earlier test would otherwise
		// already be in force during setup.
		System.clearProperty("engine.off");
		game = Robolectric.buildActivity(FishingJoyWrapper.class).setup();
		// Startup's own engine calls are flushed here and then cleared, so each test's expected
		// strings hold only what the test itself caused.
		engine();
		System.clearProperty("engine.calls");
	}

	private static String engine() {
		shadowOf(Looper.getMainLooper()).idle();
		// The empty default lets "no engine call at all" compare equal to "".
		return System.getProperty("engine.calls", "");
	}

	@Test
	public void bannerShownAndHiddenUnlessAdsOff() {
		View banner = game.get().findViewById(R.id.fixedview);
		NativeWrapper.addPunchBoxFixed();
		assertEquals("nativeAdViewWillShow\n", engine());
		assertEquals(View.VISIBLE, banner.getVisibility());
		NativeWrapper.removePunchBoxFix();
		// The property keeps growing, so the hide line follows the earlier show line rather than
		// replacing it.
		assertTrue(engine().endsWith("nativeAdViewWillHide\n"));
		assertEquals(View.GONE, banner.getVisibility());
		System.setProperty("engine.off", "nativeIsSupportAds");
		System.clearProperty("engine.calls");
		NativeWrapper.addPunchBoxFixed();
		assertEquals("", engine());
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void moreGameWallClosesAndRewardReachesEngineOnce() {
		NativeWrapper.showMoreGame();
		engine();
		Dialog wall = ShadowDialog.getLatestDialog();
		assertTrue(wall instanceof AdDialog && wall.isShowing());
		wall.dismiss();
		assertEquals("nativeMoreGameViewClosed\n", engine());
		AdDialog.addReward(5);
		game.pause().stop().start();
		NativeWrapper.checkMoreGameReward();
		assertEquals("nativeMoreGameViewClosed\nnativeGiveMoreGameReward 5\n", engine());
		System.setProperty("engine.off", "nativeMoreGameEnabled");
		NativeWrapper.showMoreGame();
		engine();
		// The latest dialog is still the dismissed wall, which proves no new wall was built while
		// more-game was off.
		assertSame(wall, ShadowDialog.getLatestDialog());
	}

	@Test
	public void fullScreenAdShownAfterInitMoreGame() {
		NativeWrapper.initMoreGame();
		NativeWrapper.showFullScreenAd();
		engine();
		assertTrue(ShadowDialog.getLatestDialog() instanceof AdDialog);
		ShadowDialog.getLatestDialog().dismiss();
		System.setProperty("engine.off", "nativeIsSupportAds");
		NativeWrapper.initMoreGame();
		NativeWrapper.showFullScreenAd();
		engine();
		// The latest dialog is the one dismissed above, so "not showing" means no new full-screen
		// ad was opened with ads off.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
