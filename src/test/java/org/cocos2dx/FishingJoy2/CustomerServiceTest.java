/*
 * Tests the customer-service paths the engine reaches through NativeWrapper: dialing, feedback,
 * redeem codes, the activation stat, the reward report and the weapon-unlock check. Every request
 * the game sends lands in StubServer.received, and requests() matches them by a fragment of text.
 * engine() reads back native calls recorded in the engine.calls property. Redeemed codes are kept
 * in the "RedeemCode" preferences. Work on background threads is waited for with await, which
 * polls while idling the main looper.
 */
package org.cocos2dx.FishingJoy2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;
import org.cocos2dx.lib.ActivityHelper;
import org.cocos2dx.lib.NativeWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import stubs.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest extends ShellCase {

	private Dialog openFeedback() {
		// The feedback state is reset and lastSubmitTime set to -1, so no earlier submission makes
		// the first submit in a test show the submit-later toast.
		FeedbackDialogHelper.resetFeedback();
		FeedbackDialogHelper.lastSubmitTime = -1;
		NativeWrapper.openCustomerSevice();
		idle();
		return ShadowDialog.getLatestDialog();
	}

	private static void submit(Dialog dialog, String contact, String message) {
		((EditText) dialog.findViewById(R.id.contact)).setText(contact);
		((EditText) dialog.findViewById(R.id.message)).setText(message);
		// Submit reads both fields, so both must be filled in before the click.
		dialog.findViewById(R.id.submitBtn).performClick();
	}

	private void awaitToast(int id) throws Exception {
		await(() -> ShadowToast.showedToast(game.getString(id)));
	}

	private SharedPreferences codes() {
		// Mode 0 is MODE_PRIVATE; a stored value of 3 is what marks a code as used in these tests.
		return game.getSharedPreferences("RedeemCode", 0);
	}

	@Test
	public void dialCustomerService() {
		NativeWrapper.dialCustomerService();
		Intent dial = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
	}

	@Test
	public void feedbackIsSentAndTheDialogCloses() throws Exception {
		Dialog dialog = openFeedback();
		TextView left = dialog.findViewById(R.id.textLeft);
		// The counter starts at 140. "The cannon is stuck" has 19 characters, which leaves 140 −
		// 19 = 121.
		assertEquals("140 characters left", left.getText().toString());
		submit(dialog, "player@example.com", "The cannon is stuck");
		assertEquals("121 characters left", left.getText().toString());
		awaitToast(R.string.strCustomerServiceSendSuccess);
		String body = requests("?s/feedback").get(0);
		// The body is the POST line followed by comma-separated fields: app id, channel, UID, then
		// the contact, the version "1.0.0-1" and the message in NO_WRAP Base64.
		assertTrue(body.startsWith("POST http://stat.gamestudio.example/?s/feedback fishingjoy2,001001," + ActivityHelper.getUID()));
		assertTrue(body.contains(",player@example.com,1.0.0-1,"));
		assertTrue(body.contains("," + Base64.encodeToString("The cannon is stuck".getBytes(), Base64.NO_WRAP) + ","));
		assertFalse(dialog.isShowing());
		NativeWrapper.openCustomerSevice();
		idle();
		// Reopening builds a new dialog, so the closed one is not shown again.
		assertNotSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void feedbackRefusals() throws Exception {
		Dialog dialog = openFeedback();
		// An unrecognised contact and then a 5-character message are each refused with their own
		// toast before any request is made.
		submit(dialog, "not a contact", "The cannon is stuck");
		awaitToast(R.string.strCustomerServiceCollectContact);
		submit(dialog, "13800000000", "Stuck");
		awaitToast(R.string.strCustomerServiceTextAtLeast);
		String port = System.getProperty("http.proxyPort");
		// Pointing http.proxyPort at port 1 makes this one send fail; the finally block restores
		// the previous value for later sends.
		System.setProperty("http.proxyPort", "1");
		try {
			submit(dialog, "13800000000", "The cannon is stuck");
			awaitToast(R.string.strCustomerServiceSendFaild);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		submit(dialog, "13800000000", "The cannon is stuck");
		// A second click while the first send is still running gives the sending toast and no
		// second request.
		dialog.findViewById(R.id.submitBtn).performClick();
		awaitToast(R.string.strCustomerServiceSending);
		awaitToast(R.string.strCustomerServiceSendSuccess);
		// A click after success gives the submit-later toast, and exactly one feedback request
		// reached the server.
		dialog.findViewById(R.id.submitBtn).performClick();
		awaitToast(R.string.strCustomerServiceSubmitLater);
		assertEquals(1, requests("?s/feedback").size());
	}

	@Test
	public void redeemedCodeGivesItsAmount() throws Exception {
		GameServer.grant("FISH100", 100);
		NativeWrapper.showRedeemView();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.strTipRedeem), shadowOf(dialog).getMessage().toString());
		((EditText) shadowOf(dialog).getView()).setText("FISH100");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The test waits for both the success toast and the server report that marks the code
		// used, because the two arrive separately.
		await(() -> ShadowToast.showedToast("Redeemed: 100 coins added!") && requests("status=used").size() == 1);
		assertTrue(engine().contains("nativeRedeemSuccess 100"));
		assertEquals(3, codes().getInt("FISH100", 0));
		assertTrue(requests("status=used").get(0).contains("code=FISH100&"));
		GameServer.grant("ACT499", 499);
		// An amount of 499 gives the activation-success toast instead of the coins message.
		RedeemManager.submitRedeemCode("ACT499");
		awaitToast(R.string.strRedeemActiveSuccess);
	}

	@Test
	public void redeemRefusals() throws Exception {
		// An empty code fails at once, before any request.
		RedeemManager.submitRedeemCode("");
		assertTrue(engine().contains("nativeRedeemFailed"));
		// A stored value of 3 makes the code count as used locally, so no exchange request is
		// sent.
		codes().edit().putInt("OLD", 3).commit();
		RedeemManager.submitRedeemCode("OLD");
		awaitToast(R.string.strCodeUsed);
		assertTrue(requests("exchangecode").isEmpty());
		GameServer.grant("TWICE", 10);
		RedeemManager.submitRedeemCode("TWICE");
		await(() -> requests("status=used").size() == 1);
		// With the local record cleared, the server still refuses the code a second time, and the
		// local value is set back to 3.
		codes().edit().clear().commit();
		ShadowToast.reset();
		RedeemManager.submitRedeemCode("TWICE");
		awaitToast(R.string.strCodeUsed);
		assertEquals(3, codes().getInt("TWICE", 0));
		GameServer.grant("LATE", 5);
		String url = RedeemManager.buildVerifyUrl("LATE", 1);
		// lastTimestamp is changed after the URL is built, and the thread runs on the test thread;
		// the answer is then refused and the engine gets no success.
		RedeemManager.lastTimestamp = "0";
		new RedeemRequestThread(url, "LATE").run();
		awaitToast(R.string.strRedeemFailed);
		assertFalse(engine().contains("nativeRedeemSuccess 5"));
	}

	@Test
	public void unsignedStatAnswerDoesNotActivate() throws Exception {
		NativeWrapper.updateActivedFlag();
		await(() -> requests("?p/ast/").size() == 1);
		String stat = requests("?p/ast/").get(0);
		assertTrue(stat.contains("?p/ast/appid=fishingjoy2&path=001001&uid=" + ActivityHelper.getUID() + "&mac="));
		// The stat request ends with a signature of 8 lowercase hex digits.
		assertTrue(stat.matches(".*&appver=1.0.0&dt=.*&sign=[0-9a-f]{8}"));
		// The pause lets the server's answer arrive; an unsigned answer must not activate the
		// game.
		Thread.sleep(300);
		assertFalse(engine().contains("nativeSetGameActived"));
	}

	@Test
	public void rewardReportIsKeptUntilConfirmed() throws Exception {
		ShadowConnectivityManager network = shadowOf(game.getSystemService(ConnectivityManager.class));
		NetworkInfo online = game.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
		// With no active network the report is only stored in ConfirmPara, signed; once the
		// network is back, the next call sends it and empties the stored value.
		network.setActiveNetworkInfo(null);
		NativeWrapper.notifyDeviceRewardUsed();
		SharedPreferences events = game.getSharedPreferences("EventPreference", 0);
		assertTrue(events.getString("ConfirmPara", "").contains("&sign="));
		network.setActiveNetworkInfo(online);
		NativeWrapper.notifyDeviceRewardUsed();
		await(() -> events.getString("ConfirmPara", null).isEmpty());
		assertTrue(requests("?g/finish/appid=fishingjoy2&path=001001").size() == 1);
	}

	@Test
	public void weaponUnlockNeedsASignedConfig() throws Exception {
		ShadowConnectivityManager network = shadowOf(game.getSystemService(ConnectivityManager.class));
		NetworkInfo online = game.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
		// The check is false while offline, and also false on the first online call, which only
		// starts the config fetch.
		network.setActiveNetworkInfo(null);
		assertFalse(NativeWrapper.unlockWeaponEnabledInThisPath());
		network.setActiveNetworkInfo(online);
		assertFalse(NativeWrapper.unlockWeaponEnabledInThisPath());
		await(() -> requests("/bydr/").size() == 1);
		assertTrue(requests("/bydr/").get(0).endsWith("appID=fishingjoy2001001&uid=" + ActivityHelper.getUID() + "&appVersion=1.0.0"));
		Thread.sleep(300);
		// After the fetch answers, the result is still false and no second fetch is made.
		assertFalse(NativeWrapper.unlockWeaponEnabledInThisPath());
		assertEquals(1, requests("/bydr/").size());
	}
}
