/*
 * Robolectric tests of the SelvaLin SDK against SelvalinServer and StubServer: init, SMS payment,
 * the login, register and forgotten-password dialog, the web payment activity and its jsCall
 * bridge, and the demo screen. setUp starts the stubs, clears the request log, initialises
 * SelvaLin with channel "90233912" and installs both listeners. The listeners write each result as
 * a readable line into results. The dialog helpers find views by resource name, type into them and
 * click, and waitFor pumps the main looper until a toast, request or result shows up.
 */
package com.selvalin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.game189.sms.SMS;
import cn.game189.sms.f;

import com.selvalin.beans.UserInfo;
import com.selvalin.config.JsCallService;
import com.selvalin.config.Urls;
import com.selvalin.sdk.control.SelvaLin;
import com.selvalin.sdk.uis.EgamefeeWebActivity;
import com.selvalin.sdk.uis.EgamefeeTestActivity;
import com.selvalin.utils.common.HttpConnect;
import com.selvalin.utils.common.PreferenceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

import stubs.server.SelvalinServer;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SelvaLinTest {
	/**
	 * Seeded from the clock and advanced for each account. It ranges over 1000000–9999999, so
	 * "1890" plus it is an 11-digit number such as 18902234567, which keeps accounts from clashing
	 * between tests.
	 */
	static int phones = 1000000 + (int) (System.currentTimeMillis() % 9000000);
	Activity host;
	ActivityController<EgamefeeWebActivity> web;
	final List<String> results = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		// Cleared so that received() sees only the requests of the current test.
		StubServer.received.clear();
		host = Robolectric.setupActivity(Activity.class);
		SelvaLin.init(host, "90233912");
		SelvaLin.setSmsListener(new f() {
			public void smsOK(String p, String t) { results.add("ok " + t); }
			public void smsCancel(String p, int e, String t) { results.add("cancel " + p + " " + t); }
			public void smsFail(String p, int e, String t) { results.add("fail " + p + " " + t); }
		});
		// Aidou results are kept as "code msg tool", for example "0 支付成功 39696" in the jsCall
		// test.
		SelvaLin.setAidouListener((code, msg, tool) -> results.add(code + " " + msg + " " + tool));
	}

	/**
	 * Up to 300 rounds with 20 ms sleeps, about 6 s, idling the main looper each round so that
	 * toasts, dialogs and posted work appear.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	static boolean received(String part) {
		// Scans the list while holding the list's own lock.
		synchronized (StubServer.received) {
			return StubServer.received.stream().anyMatch(r -> r.contains(part));
		}
	}

	static void waitToast(String text) throws InterruptedException {
		waitFor(() -> ShadowToast.showedToast(text));
	}

	void sim(String imsi) {
		// The IMSI decides the pay path: a 46003 prefix gets SMS payment, 46000 gets the phone
		// lookup, and null gets the login dialog.
		shadowOf((TelephonyManager) host.getSystemService(Activity.TELEPHONY_SERVICE)).setSubscriberId(imsi);
	}

	/** A new account on the server; returns its phone number (its password is in SelvalinServer.sms). */
	String account() throws Exception {
		// Registers directly through HttpConnect, bypassing the dialog. The server keeps the new
		// password in SelvalinServer.sms under the phone number.
		String phone = "1890" + (phones++);
		HttpConnect.getHttpString(Urls.getUserRegisterUrl(phone, "1", host));
		return phone;
	}

	Dialog loginDialog() {
		// With no saved user and no SIM, pay opens the login dialog. The looper is idled so the
		// dialog exists before getLatestDialog is read.
		SelvaLin.pay("39696");
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	View view(Object o, String id) {
		Window w = o instanceof Dialog ? ((Dialog) o).getWindow() : ((Activity) o).getWindow();
		// Views are looked up by resource name in the host's package, so one helper works for
		// dialogs and activities alike.
		return w.findViewById(host.getResources().getIdentifier(id, "id", host.getPackageName()));
	}

	void type(Dialog d, String id, String text) {
		((EditText) view(d, id)).setText(text);
	}

	EgamefeeWebActivity openWebPayment() throws Exception {
		// With a user already saved, pay skips the dialog, greets the nickname and starts the web
		// payment activity.
		PreferenceUtil.saveUserInfo(host, new UserInfo(1077, "18900001077", "小鱼", "", "18900001077"));
		SelvaLin.pay("39696");
		waitToast("小鱼,欢迎回来");
		// The web payment activity is built from the intent pay started, keeping its extras such
		// as the tool key.
		web = Robolectric.buildActivity(EgamefeeWebActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		return web.get();
	}

	void assertWebPaymentOpened() {
		Intent next = shadowOf(host).getNextStartedActivity();
		// getNextStartedActivity removes the intent, so this check can run only once per started
		// activity.
		assertEquals(EgamefeeWebActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("39696", next.getStringExtra("toolkey"));
	}

	@Test
	public void initStoresChannelsReportsModelAndSavesUaAndRecommendedGames() throws Exception {
		SharedPreferences game = host.getSharedPreferences("game", 0);
		waitFor(() -> game.contains("gameRecommend"));
		assertEquals(5035, SelvaLin.getGameId());
		assertEquals("01860001", game.getString("CHANNEL", null));
		assertEquals("", game.getString("SUBCHANNEL", null));
		String ua = game.getString("UA", null);
		// The UA saved by init is the device brand and model joined by "-".
		assertEquals(android.os.Build.BRAND + "-" + android.os.Build.MODEL, ua);
		assertTrue(received("softupdate.json?model=" + android.os.Build.MODEL));
		// The hot-games request sends the UA twice (UA and LOGUA), user id 0 and the channel
		// 01860001 with an empty subchannel.
		assertTrue(received("getGameListByHot.json?startIndex=0&pageSize=10&UA=" + ua + "&LOGUSERID=0&LOGUA=" + ua + "&CHANNEL=01860001&SUBCHANNEL=&"));
		assertTrue(game.getString("gameRecommend", "").contains(ua + " game 1"));
		ShadowBuild.setModel("MI 2S");
		SelvaLin.init(host, "90233912");
		// Re-running init after a model change sends a new update check with the model
		// form-encoded, so the space becomes "+".
		waitFor(() -> received("softupdate.json?model=MI+2S&"));
	}

	@Test
	public void paySendsTheToolsFeeBySmsAndReportsUnpaid() throws Exception {
		sim("460030123456789");
		SelvaLin.pay("39696");
		waitFor(() -> !results.isEmpty());
		assertTrue(ShadowToast.showedToast("购买100爱豆将收取您2元话费，您确定要进行本次操作吗？"));
		// The failed SMS payment reports SMS.a, which starts with the tool key 39696.
		assertEquals("fail " + SMS.a + " 39696", results.get(0));
		assertTrue(SMS.a.startsWith("39696"));
	}

	@Test
	public void loginWithAccountAndPasswordOpensWebPayment() throws Exception {
		String phone = account();
		Dialog d = loginDialog();
		type(d, "account", phone);
		type(d, "password", SelvalinServer.sms.get(phone));
		view(d, "login").performClick();
		// The greeting shows the last four digits: an 11-digit phone such as 18901234567 gives
		// substring(7) = "4567".
		waitToast("玩家" + phone.substring(7) + ", 欢迎回来");
		assertWebPaymentOpened();
	}

	@Test
	public void registerWithPhoneCodeAndGenderOpensWebPayment() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String phone = "1890" + (phones++);
		Dialog d = loginDialog();
		view(d, "register").performClick();
		type(d, "register_phone", phone);
		view(d, "get_check_code").performClick();
		waitToast("验证码已经通过短信发送到您的手机，请查收");
		type(d, "register_code", SelvalinServer.sms.get(phone));
		view(d, "radio_boy").performClick();
		view(d, "register_done").performClick();
		waitToast("玩家" + phone.substring(7) + ", 欢迎您注册爱游戏社区");
		// Choosing radio_boy sends gender=1 with the registration.
		assertTrue(received("mobilePhone=" + phone + "&gender=1"));
		assertWebPaymentOpened();
		// With external storage mounted, the user is still not written to egame/userinfo.txt. Yet
		// after the "user" preferences are cleared, getUserInfo still returns the new phone.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "egame/userinfo.txt").exists());
		host.getSharedPreferences("user", 0).edit().clear().commit();
		assertEquals(phone, PreferenceUtil.getUserInfo(host).getPhoneNumber());
	}

	@Test
	public void forgottenPasswordIsSentToThePhone() throws Exception {
		String phone = account();
		// The stored password is removed first, so a non-null entry afterwards shows that a new
		// SMS was sent.
		SelvalinServer.sms.remove(phone);
		Dialog d = loginDialog();
		view(d, "forget_password").performClick();
		type(d, "forget_account", phone);
		view(d, "get_pwd").performClick();
		waitToast("验证码已经通过短信发送到您的手机, 请查收");
		assertNotNull(SelvalinServer.sms.get(phone));
	}

	@Test
	public void phoneLookedUpByImsiOpensWebPayment() throws Exception {
		sim("460001234567890");
		String phone = account();
		SelvaLin.pay("39696");
		waitToast("玩家" + phone.substring(7) + ",欢迎回来");
		// On the IMSI lookup path the test expects SMS.b to be -3.
		assertEquals(-3, SMS.b);
		assertWebPaymentOpened();
	}

	@Test
	public void loginDialogChecksShowTheirToasts() throws Exception {
		Dialog d = loginDialog();
		// Each local check below shows its toast at once, with no server call, so no waitFor is
		// needed.
		view(d, "login").performClick();
		assertEquals("帐号不能为空", ShadowToast.getTextOfLatestToast());
		type(d, "account", "18900000001");
		view(d, "login").performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		view(d, "forget_password").performClick();
		type(d, "forget_account", "1890000000");
		view(d, "get_pwd").performClick();
		assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
		view(d, "register").performClick();
		type(d, "register_phone", "189000000011");
		view(d, "get_check_code").performClick();
		assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
		// Back on the login dialog reports code 1 through the aidou listener, with tool 39696.
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("1 用户取消登录 39696", results.get(0));
	}

	@Test
	public void serverRefusalsWrongCodeNoGenderAndNetworkFailureShowTheirToasts() throws Exception {
		String phone = account(), fresh = "1890" + (phones++);
		Dialog d = loginDialog();
		type(d, "account", phone);
		type(d, "password", "wrong");
		view(d, "login").performClick();
		waitToast("帐号或密码错误");
		view(d, "forget_password").performClick();
		type(d, "forget_account", fresh);
		view(d, "get_pwd").performClick();
		waitToast("该手机号未注册");
		view(d, "register").performClick();
		type(d, "register_phone", phone);
		view(d, "get_check_code").performClick();
		// A phone that is already registered is reported in an alert dialog, not a toast, so the
		// dialog's message is polled.
		waitFor(() -> "该手机号已注册, 请直接登录或者重新更换手机号".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		type(d, "register_phone", fresh);
		view(d, "get_check_code").performClick();
		waitToast("验证码已经通过短信发送到您的手机，请查收");
		// The "x" prefix makes the code wrong. The first register_done has no gender chosen, so
		// the gender check fires before the code check.
		type(d, "register_code", "x" + SelvalinServer.sms.get(fresh));
		view(d, "register_done").performClick();
		assertEquals("请选择您的性别", ShadowToast.getTextOfLatestToast());
		view(d, "radio_gril").performClick();
		view(d, "register_done").performClick();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// setProperty returns the previous value, which finally puts back after the network
		// failure check.
		String port = System.setProperty("http.proxyPort", "1");
		try {
			view(d, "get_cancel").performClick();
			type(d, "password", SelvalinServer.sms.get(phone));
			view(d, "login").performClick();
			waitToast("网络异常，请检查网络");
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void webPaymentScreenLoadsTheUsersPageAndHandlesBackCloseAndReload() throws Exception {
		EgamefeeWebActivity w = openWebPayment();
		ShadowWebView page = shadowOf(w.mWebView);
		// The page URL carries the saved user id 1077, the game id 5035 read at init, and the tool
		// id.
		assertEquals(Urls.WEB_URL + "aidouindex.html?USERID=1077&GAMEID=5035&TOOLID=39696", page.getLastLoadedUrl());
		view(w, "reload_btn").performClick();
		assertEquals(1, page.getReloadInvocations());
		assertEquals(View.VISIBLE, view(w, "progress").getVisibility());
		// With history available, top_back steps back in the page instead of finishing the
		// activity.
		page.setCanGoBack(true);
		view(w, "top_back").performClick();
		assertEquals(1, page.getGoBackInvocations());
		assertFalse(w.isFinishing());
		view(w, "top_close").performClick();
		assertTrue(w.isFinishing());
		web.destroy();
		// Closing the web screen reports a cancel for the SMS code and tool.
		assertEquals("cancel " + SMS.a + " 39696", results.get(0));
	}

	@Test
	public void pageCallsThroughJsCall() throws Exception {
		EgamefeeWebActivity w = openWebPayment();
		JsCallService js = (JsCallService) shadowOf(w.mWebView).getJavascriptInterface("jsCall");
		// The first stand-alone pay finds no aidou balance. After the server balance is set to 10,
		// the second one succeeds and sends the user, amount, serial, game, channel and tool.
		js.standalonePay(7, 10, "s1");
		waitToast("爱豆余额不足");
		SelvalinServer.aidou.put(1077, 10);
		js.standalonePay(7, 10, "s2");
		waitToast("购买道具7成功");
		assertTrue(received("USERID=1077&aiDouNum=10&serialno=s2&gameId=5035&fromer=90233912&toolId=7"));
		js.showProgress();
		js.showUserTitle();
		js.loadPage("help.html");
		// setPayState("true") reports success (code 0) to the aidou listener.
		js.setPayState("true");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, view(w, "progress").getVisibility());
		assertEquals("小鱼 ,欢迎来到爱游戏社区", ((TextView) view(w, "title_text")).getText().toString());
		assertEquals(Urls.WEB_URL + "help.html", shadowOf(w.mWebView).getLastLoadedUrl());
		assertEquals("0 支付成功 39696", results.get(0));
		js.runJs("f()");
		js.openUrl("http://pay.example/card", "1");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:f()", shadowOf(w.mWebView).getLastLoadedUrl());
		assertEquals("http://pay.example/card", shadowOf(w).getNextStartedActivity().getDataString());
		// Pausing and resuming shows an alert dialog, and its first item loads "javascript:
		// fresh()" in the page.
		web.pause().resume();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("javascript: fresh()", shadowOf(w.mWebView).getLastLoadedUrl());
		js.hideProgress();
		// smsPay finishes the activity and sends an SMS payment whose failure reaches the SMS
		// listener.
		js.smsPay();
		waitFor(() -> results.size() > 1);
		assertEquals(View.GONE, view(w, "progress").getVisibility());
		assertTrue(w.isFinishing());
		assertEquals("fail " + SMS.a + " 39696", results.get(1));
	}

	@Test
	public void demoScreenPaysTool39696AndShowsBothListenersResults() throws Exception {
		sim("460030123456789");
		EgamefeeTestActivity demo = Robolectric.setupActivity(EgamefeeTestActivity.class);
		// setPaid is static, so it is reset in finally, leaving later tests with unpaid SMS.
		SMS.setPaid(true);
		try {
			view(demo, "btn1").performClick();
			waitToast("39696计费成功！");
		} finally {
			SMS.setPaid(false);
		}
		// Without a SIM the demo button opens the login dialog, and back on it shows the cancel
		// toast.
		sim(null);
		view(demo, "btn1").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("用户取消登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void initWithoutGameIdWarns() {
		// Removes gameId from the app's meta-data, so init must warn with a toast.
		shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName()).applicationInfo.metaData.remove("gameId");
		SelvaLin.init(host, "");
		assertEquals("无法读取游戏ID信息，请检查AndroidManifest.xml", ShadowToast.getTextOfLatestToast());
	}
}
