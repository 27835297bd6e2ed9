/*
 * Robolectric tests of the Cyledor user centre helpers (init, login and logout, Alipay and Yeepay
 * payment, cloud data) against StubServer. Every helper reports to the Handler h. Its messages are
 * copied into got, and next() pumps the main looper and returns the oldest as "what obj", so each
 * assertion reads one result code with its payload. Most tests call init and login first, because
 * the later calls depend on the saved app key and login token.
 */
package com.cyledor.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.wallet.Wallet;
import com.yeepay.android.plugin.YeepayPlugin;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
	private final List<Message> got = new ArrayList<Message>();
	private final Handler h = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message m) {
			// The looper recycles a Message once handleMessage returns, so a copy is kept rather
			// than the original.
			got.add(Message.obtain(m));
		}
	};
	private Activity activity;
	private SharedPreferences prefs;
	/**
	 * One product used for every payment test.
	 */
	private final ProductInfo coins = new ProductInfo("100 coins", "6", "100");

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		activity = Robolectric.setupActivity(Activity.class);
		prefs = activity.getSharedPreferences("CYLEDOR_SDK", 0);
		// returnCode is static and one test sets it to "0", so it is reset before each test.
		YeepayPlugin.returnCode = "1";
	}

	/** The next message the handler got, as "what obj". */
	private String next() throws InterruptedException {
		// Waits up to 1500 rounds of 10 ms, about 15 s. If nothing has arrived, remove(0) throws
		// and the test fails.
		for (int i = 0; i < 1500 && got.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		Message m = got.remove(0);
		return m.what + " " + m.obj;
	}

	private void init(String appKey) throws Exception {
		new InitHelper(activity).initSDK(appKey, "7", h);
		// A successful init reports 80001 with a null payload; failures report 80002.
		assertEquals("80001 null", next());
	}

	private String login(String name, String password) throws Exception {
		new LoginHelper(activity).login(new UserInfo(name, password), h);
		return next();
	}

	/** Runs the Yeepay trampoline the order task started, and the plug-in, as Android would. */
	private String yeePay(boolean back) throws Exception {
		Intent started = null;
		// Skips started activities until one carries "productInfo", which marks the Yeepay
		// trampoline started by the order task.
		for (int i = 0; i < 1500 && (started == null || !started.hasExtra("productInfo")); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			started = shadowOf(activity).getNextStartedActivity();
			Thread.sleep(10);
		}
		// Only create runs, which is enough for the trampoline to start the plug-in for a result.
		CKYeePayActivity trampoline = Robolectric.buildActivity(CKYeePayActivity.class, started).create().get();
		Intent request = shadowOf(trampoline).getNextStartedActivityForResult().intent;
		// The order id the SDK created must reach the plug-in as its requestId.
		assertEquals(started.getStringExtra("yeePayOrderId"), request.getStringExtra("requestId"));
		YeepayPlugin plugin = Robolectric.buildActivity(YeepayPlugin.class, request).create().get();
		// For back, the plug-in's result code is kept but its data is dropped, as when the user
		// leaves the plug-in without a result.
		shadowOf(trampoline).receiveResult(request, shadowOf(plugin).getResultCode(), back ? null : shadowOf(plugin).getResultIntent());
		return next();
	}

	private void installWallet() {
		PackageInfo wallet = new PackageInfo();
		// Registering a package with the wallet's name is what the Alipay path checks for; without
		// it the helpers answer 90002.
		wallet.packageName = Wallet.PACKAGE;
		shadowOf(activity.getPackageManager()).installPackage(wallet);
	}

	@Test
	public void initSavesTheServersConfig() throws Exception {
		init("app1");
		assertEquals("1", prefs.getString("storage", null));
		assertEquals("300", prefs.getString("heartbeat", null));
		assertEquals("app1", prefs.getString("app_key", null));
	}

	@Test
	public void loginStartsTheHeartbeatAndLogoutEndsTheSession() throws Exception {
		init("app1");
		// A successful login reports 20000 with a JSON payload that begins with login_token, and
		// the token is also saved.
		assertTrue(login("ann", "secret1").startsWith("20000 {\"login_token\""));
		assertNotNull(prefs.getString("login_token", null));
		// (?s) lets the pattern span line breaks in the printed request list. It needs a heartbeat
		// request whose own entry (up to the next comma) carries user_name=ann.
		String beat = "(?s).*user/heartbeat[^,]*user_name=ann.*";
		// Only sleeps and does not idle the looper. The heartbeat request must reach the server
		// without further main-thread work from the test.
		for (int i = 0; i < 1500 && !String.valueOf(StubServer.received).matches(beat); i++) {
			Thread.sleep(10);
		}
		assertTrue(String.valueOf(StubServer.received).matches(beat));
		new LoginHelper(activity).logout(h);
		assertEquals("20002 {}", next());
		assertEquals(null, prefs.getString("login_token", null));
		// After logout a login with the wrong password is refused with 20001.
		assertEquals("20001 wrong password", login("ann", "secret2"));
	}

	@Test
	public void aliPayUnpaidFailsWithTheOrderId() throws Exception {
		init("app1");
		login("bob", "pw");
		installWallet();
		new LoginPayHelper(activity).startAliPay(coins, h);
		String loggedIn = next();
		// An unpaid Alipay order fails with 90001 and the numeric order id, and leaves an alert
		// dialog shown.
		assertTrue(loggedIn.matches("90001 \\d+"));
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		new NologinPayHelper(activity).startAliPay(coins, h);
		String notLoggedIn = next();
		// The not-logged-in helper creates its own order, so its id must differ from the logged-in
		// one.
		assertTrue(notLoggedIn.matches("90001 \\d+") && !notLoggedIn.equals(loggedIn));
	}

	@Test
	public void yeePayUnpaidFailsWithTheOrderId() throws Exception {
		init("app1");
		login("cid", "pw");
		new LoginPayHelper(activity).startYeePay(coins, "CH_BANK", h);
		assertTrue(yeePay(false).matches("90001 \\d+"));
		new NologinPayHelper(activity).startYeePay(coins, "", h);
		assertTrue(yeePay(false).matches("90001 \\d+"));
	}

	@Test
	public void noWalletAsksForThePlugIn() throws Exception {
		// No init and no wallet: both helpers stop at 90002 before any order is made.
		new LoginPayHelper(activity).startAliPay(coins, h);
		assertEquals("90002 Install Alipay Plug-in", next());
		new NologinPayHelper(activity).startAliPay(coins, h);
		assertEquals("90002 Install Alipay Plug-in", next());
	}

	@Test
	public void cloudDataCalls() throws Exception {
		new DataHelper(activity).saveData("slot", "gold=5", "v1", h);
		// Before init the data helper refuses with 30012.
		assertEquals("30012 not initialised", next());
		init("app1");
		login("dee", "pw");
		DataHelper data = new DataHelper(activity);
		data.saveData("slot", "gold=5", "v1", h);
		assertEquals("30004 slot", next());
		data.getData("slot", "v1", h);
		assertEquals("30000 gold=5", next());
		data.getDataList("slot", h);
		assertEquals("30002 [{\"version\":\"v1\",\"data\":\"gold=5\"}]", next());
		data.getLatestData("v1", h);
		assertEquals("30006 {\"key\":\"slot\",\"version\":\"v1\",\"data\":\"gold=5\"}", next());
		data.achriveData("boss", "won", "v1", h);
		// achriveData reports the archived key and value as a JSON object under 30008.
		assertEquals("30008 {\"boss\":\"won\"}", next());
		data.deleteData("slot", "v1", h);
		// Deleting reports 30010 with payload 1, and the next read of the same key answers 30001.
		assertEquals("30010 1", next());
		data.getData("slot", "v1", h);
		assertEquals("30001 no data", next());
	}

	@Test
	public void serverRefusals() throws Exception {
		// An Application context is refused with 10002, since init needs an Activity.
		new InitHelper(activity.getApplication()).initSDK("app1", "7", h);
		assertEquals("10002 an Activity is needed", next());
		new InitHelper(activity).initSDK("", "7", h);
		// An empty app key reaches the server and fails with 80002.
		assertEquals("80002 null", next());
		init("app1");
		assertEquals("20001 user name required", login("", "pw"));
		new LoginPayHelper(activity).startYeePay(coins, "", h);
		// Yeepay through the logged-in helper without any login fails with 90001 "not logged in".
		assertEquals("90001 not logged in", next());
	}

	@Test
	public void noNetwork() throws Exception {
		// Sets the system property http.proxyPort to 1 for the block, under which init must fail
		// with 80002 and login with 10001. The old value is put back in finally.
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			new InitHelper(activity).initSDK("app1", "7", h);
			assertEquals("80002 null", next());
			assertEquals("10001 network error", login("eve", "pw"));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void yeePayResultWithoutValidHmacOrCancelledIsNotConfirmed() throws Exception {
		init("app1");
		// With returnCode "0" the plug-in's answer does not confirm the payment, so the order
		// fails with 90001. A cancelled result gives 90003 instead.
		YeepayPlugin.returnCode = "0";
		new NologinPayHelper(activity).startYeePay(coins, "", h);
		assertTrue(yeePay(false).matches("90001 \\d+"));
		new NologinPayHelper(activity).startYeePay(coins, "", h);
		assertTrue(yeePay(true).matches("90003 \\d+"));
	}
}
