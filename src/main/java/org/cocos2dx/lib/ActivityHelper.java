/*
 * All state is static and comes from setActivity. Until an activity is set, prefs() is null, so
 * user-default reads return their defaults and writes are dropped. Helpers that reach the activity
 * directly throw and fall to their catch answers: null, 0 or "". The defaults live in one private
 * preferences file, and SD-card data lives in plain files under a game folder on external storage.
 * Network checks count only a connected active network.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * Holds the running activity, its GL view and a main-thread handler for the engine's services:
 * user defaults, SD-card data, device and app info, browser and other apps, and network state.
 */
public final class ActivityHelper {
	/**
	 * Every user default is read from and written to this single file name; renaming it would
	 * leave earlier saves unread.
	 */
	private static final String PREFS_NAME = "Cocos2dxPrefsFile";
	private static Activity activity;
	private static Cocos2dxGLSurfaceView glSurfaceView;
	private static Handler handler;
	/**
	 * Once dataFlush sets this, further dataFlush calls post nothing while it stays true.
	 */
	static boolean savingUserDefault = false;

	public static void setActivity(Activity newActivity, Cocos2dxGLSurfaceView view) {
		activity = newActivity;
		glSurfaceView = view;
		// The handler always targets the main looper, whatever thread calls this. A null activity
		// clears it, and then dataFlush and the ad calls post nothing.
		handler = newActivity == null ? null : new Handler(Looper.getMainLooper());
	}

	public static Activity getActivity() {
		return activity;
	}

	public static Cocos2dxGLSurfaceView getGLSurfaceView() {
		return glSurfaceView;
	}

	public static Handler getHandler() {
		return handler;
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void log(String msg) {
		log("ActivityHelper", msg);
	}

	public static void logWithTag(String tag, String msg) {
		log(tag, msg);
	}

	private static SharedPreferences prefs() {
		// Fetched anew on each call. Every getter and setter below checks it for null first.
		return activity == null ? null : activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void setStringForKey(String key, String value) {
		// apply() changes memory at once and writes to disk in the background.
		if (prefs() != null) prefs().edit().putString(key, value).apply();
	}

	public static String getStringForKey(String key, String defaultValue) {
		return prefs() == null ? defaultValue : prefs().getString(key, defaultValue);
	}

	public static void setFloatForKey(String key, float value) {
		if (prefs() != null) prefs().edit().putFloat(key, value).apply();
	}

	public static float getFloatForKey(String key, float defaultValue) {
		return prefs() == null ? defaultValue : prefs().getFloat(key, defaultValue);
	}

	public static void setIntegerForKey(String key, int value) {
		if (prefs() != null) prefs().edit().putInt(key, value).apply();
	}

	public static int getIntegerForKey(String key, int defaultValue) {
		return prefs() == null ? defaultValue : prefs().getInt(key, defaultValue);
	}

	public static void setBooleanForKey(String key, boolean value) {
		if (prefs() != null) prefs().edit().putBoolean(key, value).apply();
	}

	public static boolean getBooleanForKey(String key, boolean defaultValue) {
		return prefs() == null ? defaultValue : prefs().getBoolean(key, defaultValue);
	}

	public static boolean getBooleanForKey(String key) {
		return getBooleanForKey(key, false);
	}

	/** Saves the user defaults in the background; a save already under way is not doubled. */
	public static void dataFlush() {
		// Example: two calls in a row post one runner, because the first sets the flag. With a
		// null handler nothing is posted and the flag stays false.
		if (!savingUserDefault && handler != null) {
			savingUserDefault = true;
			handler.post(new UserDefaultSaveRunner());
		}
	}

	/** Writes the user defaults to storage before returning. */
	public static void saveUserDefault() {
		if (prefs() != null) prefs().edit().commit();
	}

	private static File sdCardFile(String key) {
		// The key is used as a path under the FishingJoy2 folder, so a key with slashes makes
		// subfolders.
		return new File(Environment.getExternalStorageDirectory(), "FishingJoy2/" + key);
	}

	public static void setSDCardData(String key, String value) {
		try {
			File file = sdCardFile(key);
			// Creates the folders before opening the file so that the first write works on a fresh
			// card.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			// Any failure here, including a null value, is only logged; the caller is told
			// nothing.
			out.write(value.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			log("ActivityHelper", "setSDCardData failed: " + e);
		}
	}

	public static String getSDCardData(String key) {
		try {
			File file = sdCardFile(key);
			// A missing file has length 0 and then fails to open, so the answer is null.
			byte[] data = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			int n = in.read(data);
			in.close();
			// For an empty file read returns -1; max(n, 0) turns that into "" instead of an
			// exception.
			return new String(data, 0, Math.max(n, 0), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/** A device id kept in the user defaults once found, so it stays the same across runs. */
	public static String getUID() {
		String uid = getStringForKey("UDID", null);
		if (uid == null && activity != null) {
			uid = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
			// If ANDROID_ID is null, a random UUID is used instead, and storing it keeps the id
			// fixed from then on.
			if (uid == null) uid = UUID.randomUUID().toString();
			setStringForKey("UDID", uid);
		}
		// With nothing saved and no activity set, the answer is "" rather than null.
		return uid == null ? "" : uid;
	}

	public static String getMacAddress() {
		try {
			// A missing activity or missing Wi-Fi info throws here and is answered with null.
			WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return null;
		}
	}

	private static TelephonyManager telephony() {
		// Throws when no activity is set; both callers catch this and answer null.
		return (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getIMSI() {
		try {
			return telephony().getSubscriberId();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getPhoneNum() {
		try {
			return telephony().getLine1Number();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getManufactory() {
		return Build.MANUFACTURER;
	}

	public static int getVersionCode() {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			// Any lookup failure, including no activity, gives 0.
			return 0;
		}
	}

	public static String getVersionName() {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// Any lookup failure gives "".
			return "";
		}
	}

	public static void openWebPage(String url) {
		if (activity != null) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}

	/** Launches the installed package and answers true; otherwise opens its download page. */
	public static boolean openThirdApp(String packageName, String downloadURL) {
		if (activity == null) return false;
		// Null when the package is not installed or has no launch entry.
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
		if (launch != null) {
			activity.startActivity(launch);
			return true;
		}
		// Example: for a package that is not installed, this opens downloadURL in the browser and
		// answers false.
		openWebPage(downloadURL);
		return false;
	}

	private static NetworkInfo activeNetwork() {
		if (activity == null) return null;
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A network that exists but is not connected counts as none; all three checks below rest
		// on this.
		return info != null && info.isConnected() ? info : null;
	}

	public static boolean isUsingWifi() {
		NetworkInfo info = activeNetwork();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isUsing3G() {
		NetworkInfo info = activeNetwork();
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	public static boolean networkAvailable() {
		return activeNetwork() != null;
	}

	/** An SMS payment may be blocked when the app may not send SMS (the permission is refused). */
	public static boolean isSmsMaybeBlocked(String payCode) {
		// With no activity set this answers true.
		return activity == null || activity.checkCallingOrSelfPermission(android.Manifest.permission.SEND_SMS)
				!= android.content.pm.PackageManager.PERMISSION_GRANTED;
	}

	/** Lowercase hex MD5 of the text's UTF-8 bytes (the servers' signs are its first 8 digits). */
	public static String md5Hex(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			// Each byte becomes two lowercase hex digits, so the result is 32 characters long.
			for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")))
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** The game's id on its servers: manifest meta-data APP_ID. */
	public static String getAppID() {
		return metaData("APP_ID");
	}

	/** The secret ending every sign: manifest meta-data SIGN_KEY, which ships empty ("" when unset). */
	public static String getSignKey() {
		return metaData("SIGN_KEY");
	}

	private static String metaData(String name) {
		try {
			Object value = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					android.content.pm.PackageManager.GET_META_DATA).metaData.get(name);
			// A missing key gives "". Non-string values come back through toString; for example,
			// an integer 123 gives "123".
			return value == null ? "" : value.toString();
		} catch (Exception e) {
			// A null activity or a missing metaData bundle ends here with "".
			return "";
		}
	}
}
