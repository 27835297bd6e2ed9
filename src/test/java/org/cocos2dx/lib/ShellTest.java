/*
 * Covers the shell services that NativeWrapper exposes to the engine: startup housekeeping, stored
 * settings, device and screen facts, dialogs, links, network state, the loading animation, exit,
 * scheduled notifications and analytics. Each test that needs the activity calls start(). Engine
 * calls, the engine.off switch and the analytics call list live in JVM-wide state, so clear()
 * resets them before every test. Work the wrapper posts to the UI thread only runs once the main
 * looper is idled, which is why the tests idle it before they assert.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import com.flurry.android.FlurryAgent;
import java.io.File;
import java.util.*;
import org.cocos2dx.FishingJoy2.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
	/**
	 * The application context is used to reach shared preferences, system services and string
	 * resources without going through the activity.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<FishingJoyWrapper> game;

	@Before
	public void clear() {
		System.clearProperty("engine.calls");
		System.clearProperty("engine.off");
		// FlurryAgent.calls is a static list, so without this reset the exact-list asserts would
		// also see earlier tests' calls.
		FlurryAgent.calls.clear();
	}

	private FishingJoyWrapper start() {
		game = Robolectric.buildActivity(FishingJoyWrapper.class).setup();
		return game.get();
	}

	private static String engine() {
		shadowOf(Looper.getMainLooper()).idle();
		return System.getProperty("engine.calls", "");
	}

	@Test
	public void startKeepsFoldersVersionChannelAndSession() throws Exception {
		File cached = new File(app.getApplicationInfo().dataDir, "CCTempImageCache/a.png");
		File download = new File(app.getApplicationInfo().dataDir, "Downloads/old.apk");
		cached.getParentFile().mkdirs();
		download.getParentFile().mkdirs();
		cached.createNewFile();
		download.createNewFile();
		// A stored version that differs from the app's own is set up so that the test can see
		// startup overwrite it.
		app.getSharedPreferences("LastStartOption", 0).edit().putString("version", "1.0.8-8").commit();
		FishingJoyWrapper activity = start();
		assertSame(activity, ActivityHelper.getActivity());
		assertNotNull(activity.findViewById(R.id.LoadingLayout));
		assertFalse(cached.exists());
		assertFalse(download.exists());
		// Startup empties both folders but keeps the folders themselves.
		assertTrue(cached.getParentFile().isDirectory() && download.getParentFile().isDirectory());
		assertTrue(engine().contains("nativeResetDownloadState"));
		// The stored version is versionName "1.0.0" and versionCode 1, joined as "1.0.0-1", the
		// same values that deviceAndScreenInfo asserts.
		assertEquals("1.0.0-1", app.getSharedPreferences("LastStartOption", 0).getString("version", ""));
		assertEquals("001001", app.getSharedPreferences("LastStartOption", 0).getString("channel", ""));
		game.pause().stop();
		// The analytics session opens during setup and closes once the activity is paused and
		// stopped.
		assertEquals(Arrays.asList("onStartSession", "onEndSession"), FlurryAgent.calls);
	}

	@Test
	public void userDefaultsAndSdCard() throws Exception {
		start();
		NativeWrapper.setStringForKey("s", "fish");
		NativeWrapper.setFloatForKey("f", 1.5f);
		NativeWrapper.setIntegerForKey("i", 7);
		NativeWrapper.setBooleanForKey("b", true);
		assertEquals("fish", NativeWrapper.getStringForKey("s", "x"));
		assertEquals(1.5f, NativeWrapper.getFloatForKey("f", 0), 0);
		assertEquals(7, NativeWrapper.getIntegerForKey("i", 0));
		assertTrue(NativeWrapper.getBooleanForKey("b", false));
		assertEquals(4, NativeWrapper.getIntegerForKey("absent", 4));
		NativeWrapper.dataFlush();
		// dataFlush clears savingUserDefault only when its save finishes, so this polls up to 100
		// times, 20 ms apart (about 2 s). Each round idles the main looper so that work posted
		// there can run.
		for (int i = 0; i < 100 && ActivityHelper.savingUserDefault; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertFalse(ActivityHelper.savingUserDefault);
		NativeWrapper.setSDCardData("save", "level3");
		assertEquals("level3", NativeWrapper.getSDCardData("save"));
		// A key that was never stored reads back as null, not as an empty string.
		assertNull(NativeWrapper.getSDCardData("none"));
	}

	@Test
	public void deviceAndScreenInfo() {
		Activity activity = start();
		// The permission is granted before the IMSI and phone number are read, which the asserts
		// below depend on.
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setSubscriberId("460001234567890");
		phone.setLine1Number("13800000000");
		String uid = NativeWrapper.getUID();
		assertFalse(uid.isEmpty());
		// Calling getUID again must return the same value.
		assertEquals(uid, NativeWrapper.getUID());
		assertNotNull(NativeWrapper.getMacAddress());
		assertEquals("460001234567890", NativeWrapper.getIMSI());
		assertEquals("13800000000", NativeWrapper.getPhoneNum());
		assertEquals(Build.MANUFACTURER, NativeWrapper.getManufactory());
		assertEquals(1, NativeWrapper.getVersionCode());
		assertEquals("1.0.0", NativeWrapper.getVersionName());
		assertEquals(Build.MODEL, NativeWrapper.getDeviceModel());
		assertEquals("001001", NativeWrapper.getChannalIDString());
		android.util.DisplayMetrics m = activity.getResources().getDisplayMetrics();
		assertEquals(m.widthPixels, NativeWrapper.getWidth());
		assertEquals(m.heightPixels, NativeWrapper.getHeight());
		// The expected diagonal is hypot(width/xdpi, height/ydpi). For example, 480×800 px at 240
		// dpi gives hypot(2, 3.33) ≈ 3.89 inches, with 0.01 allowed.
		assertEquals(Math.hypot(m.widthPixels / m.xdpi, m.heightPixels / m.ydpi), NativeWrapper.getPanelSizeInInch(), 0.01);
	}

	@Test
	public void alertViewClickGoesBackWithSerialAndIndex() {
		start();
		// The number 7 is the alert's serial. The third label, "Later", lands on the neutral
		// button.
		NativeWrapper.showAlertView(7, "Quit?", "Leave the sea", new String[] {"No", "Yes", "Later"});
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Quit?", shadowOf(dialog).getTitle());
		assertEquals("Leave the sea", shadowOf(dialog).getMessage());
		assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The positive button reports index 1, sent back together with serial 7.
		assertTrue(engine().contains("nativeClickedButtonAtIndex 7 1"));
	}

	@Test
	public void webPageAndThirdApp() {
		Activity activity = start();
		NativeWrapper.openWebPage("http://example.com/a");
		assertEquals("http://example.com/a", shadowOf(activity).getNextStartedActivity().getDataString());
		// For the game's own package, the launch intent targets FishingJoyWrapper and the call
		// returns true.
		assertTrue(NativeWrapper.openThirdApp(app.getPackageName(), "http://example.com/b"));
		assertEquals(FishingJoyWrapper.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// For a package that is not installed, the call returns false and instead opens the URL
		// with ACTION_VIEW.
		assertFalse(NativeWrapper.openThirdApp("com.absent.game", "http://example.com/c"));
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://example.com/c", web.getDataString());
	}

	@Test
	public void networkAnswersAndUnreachableToast() {
		start();
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(NativeWrapper.isUsingWifi() && !NativeWrapper.isUsing3G() && NativeWrapper.networkAvailable());
		cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(!NativeWrapper.isUsingWifi() && NativeWrapper.isUsing3G());
		cm.setActiveNetworkInfo(null);
		// With no active network, availability, Wi-Fi and mobile all answer false.
		assertFalse(NativeWrapper.networkAvailable() || NativeWrapper.isUsingWifi() || NativeWrapper.isUsing3G());
		NativeWrapper.networkUnAvailableNotify();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.strNetworkUnReachable), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loadingAnimationShownThenHidden() {
		Activity activity = start();
		NativeWrapper.showLoadingAnimation();
		shadowOf(Looper.getMainLooper()).idle();
		ImageView fish = activity.findViewById(R.id.Fish);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.LoadingLayout).getVisibility());
		assertTrue(((AnimationDrawable) fish.getDrawable()).isRunning());
		// Showing the loading screen both runs the frame animation and sets a view animation on
		// the fish. Hiding it must clear the view animation again.
		assertNotNull(fish.getAnimation());
		NativeWrapper.hideLoadingAnimation();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.findViewById(R.id.LoadingLayout).getVisibility());
		assertNull(fish.getAnimation());
	}

	@Test
	public void exitReachesTerminateAndLetsGo() {
		Activity activity = start();
		NativeWrapper.queryExitGame();
		assertTrue(engine().contains("nativeExitGame"));
		assertTrue(activity.isFinishing());
		// After queryExitGame, the activity is finishing and ActivityHelper no longer holds it.
		assertNull(ActivityHelper.getActivity());
	}

	/**
	 * Schedules a notification for tomorrow at hour:minute:30, passing the delay in whole seconds.
	 * It then finds that alarm by its action and returns how many minutes the trigger time was
	 * moved. An even hour sends true and expects "onlystart". An odd hour sends false and expects
	 * "startandhint".
	 */
	private long alarmAt(int hour, int minute) {
		Calendar at = Calendar.getInstance();
		at.add(Calendar.DATE, 1);
		at.set(Calendar.HOUR_OF_DAY, hour);
		at.set(Calendar.MINUTE, minute);
		at.set(Calendar.SECOND, 30);
		// Integer division drops less than a second, and rounding to whole minutes below absorbs
		// that.
		NativeWrapper.pushNotification(hour % 2 == 0, (int) ((at.getTimeInMillis() - System.currentTimeMillis()) / 1000));
		String action = hour % 2 == 0 ? "onlystart" : "startandhint";
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			// Alarms from earlier calls stay scheduled, so the alarm is picked by this call's
			// action.
			if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
				return Math.round((alarm.getTriggerAtMs() - at.getTimeInMillis()) / 60000.0);
			}
		}
		throw new AssertionError(action);
	}

	@Test
	public void pushNotificationAvoidsQuietHoursAndCancels() {
		start();
		assertEquals(0, alarmAt(22, 59));
		// 23:00:30 is moved by 540 minutes to 08:00:30 the next day, while 22:59, 08:59 and 09:00
		// keep the time asked for.
		assertEquals(9 * 60, alarmAt(23, 0));
		assertEquals(0, alarmAt(8, 59));
		assertEquals(0, alarmAt(9, 0));
		NativeWrapper.cancelNotification();
		// cancelNotification removes every alarm scheduled above.
		assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
	}

	@Test
	public void alarmPostsNotificationOpeningGame() throws Exception {
		start();
		NativeWrapper.pushNotification(false, 60);
		// Firing the alarm's PendingIntent directly stands in for the alarm going off.
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().get(0).operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals(app.getString(R.string.strNotificationHint), shadowOf(n).getContentText());
		// Tapping the notification must open the game activity.
		assertEquals(FishingJoyWrapper.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void analyticsEventsAndGameCenter() {
		start();
		Hashtable<String, String> params = new Hashtable<>();
		params.put("fish", "shark");
		NativeWrapper.logEvent("catch");
		NativeWrapper.logEvent("catch", params);
		System.setProperty("engine.off", "nativeFlurryEnabled");
		NativeWrapper.logEvent("skipped");
		// "onStartSession" comes from start(). The event sent without parameters shows no map. The
		// event sent after nativeFlurryEnabled was turned off is missing.
		assertEquals(Arrays.asList("onStartSession", "logEvent catch", "logEvent catch {fish=shark}"), FlurryAgent.calls);
		NativeWrapper.reportScore(100, "board");
		assertTrue(ShadowLog.getLogsForTag("GameCenterWrapper").get(0).msg.contains("reportScore: 100"));
	}

	@Test
	public void withoutActivityNothingHappens() {
		// With no activity held, each call below must fall back to its default or do nothing.
		ActivityHelper.setActivity(null, null);
		assertEquals("d", NativeWrapper.getStringForKey("missing", "d"));
		assertEquals(3, NativeWrapper.getIntegerForKey("missing", 3));
		NativeWrapper.pushNotification(true, 60);
		NativeWrapper.showAlertView(1, "t", "m", new String[] {"OK"});
		NativeWrapper.queryExitGame();
		assertNull(ShadowAlertDialog.getLatestDialog());
		assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
		// clear() emptied the engine calls and no activity was started, so any call here would
		// show up.
		assertEquals("", engine());
	}
}
