/*
 * Keeps the SDK's keys and the player's login state, restoring them from the CYLEDOR_SDK
 * preferences on construction and writing them back after init, login and logout. Each request
 * method stores the caller's Handler in the shared handler field before starting its AsyncTask. A
 * task that reports through that field, as StorageTask does, uses whichever handler the latest
 * call stored. The on...Result methods turn server replies into messages through answer. A
 * successful login starts a repeating heartbeat on the main looper, and logout stops it.
 */
package com.cyledor.usercenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's core: keys, login state and the server calls behind the helpers. Results reach the
 * caller's Handler as msg.what codes: 80001/80002 init, 20000/20001 login, 20002/20003 logout,
 * 20004/20005 register, 9000x payment, 30004/30005 save, 30000/30001 get, 30002/30003 list,
 * 30006/30007 latest, 30008/30009 achieve, 30010/30011 delete (obj: the server's data);
 * 10001 no network or no answer, 10002 not an Activity, 30012 storage off or not initialised.
 */
public class UserManager {

	/** The app identifier (initSDK's appKey) under both of the request forms' names, and the secret. */
	static String appId, appKey, secretKey;
	/**
	 * Static, so each new UserManager replaces the context for every instance.
	 */
	static Context context;
	/**
	 * The heartbeat's handler and runnable are static, so a new login on any instance replaces the
	 * previous beat.
	 */
	private static Handler beatHandler;
	private static Runnable beat;

	Handler handler;
	long version, requestTime;
	String channel, apiVersion, signKey, extraParams, loginToken, orderId, payType;
	String userId, userName, loginTime;
	ProductInfo productInfo;
	SharedPreferences prefs;

	public UserManager(Context context) {
		UserManager.context = context;
		prefs = context.getSharedPreferences("CYLEDOR_SDK", Context.MODE_PRIVATE);
		// A saved app_key wins; with none saved, the static value from an earlier init stays.
		// appId and appKey always get the same value.
		appId = appKey = prefs.getString("app_key", appKey);
		secretKey = prefs.getString("secret_key", secretKey);
		// Both fields start from the saved timeDifference, or 0 when none is saved; version is the
		// one StorageTask sends.
		version = requestTime = prefs.getLong("timeDifference", 0);
		// With no saved channel, both fields default to "2".
		channel = apiVersion = prefs.getString("channel", "2");
		signKey = extraParams = prefs.getString("sign_key", null);
		loginToken = prefs.getString("login_token", null);
		userId = prefs.getString("user_id", null);
		userName = prefs.getString("user_name", null);
		loginTime = prefs.getString("login_time", null);
	}

	/**
	 * Adds "sign" computed over the map as it stands, so every other parameter must be put first.
	 * The same map is returned.
	 */
	static HashMap<String, String> addSignature(HashMap<String, String> p) {
		p.put("sign", SdkUtils.sign(p));
		return p;
	}

	/**
	 * Same as addSignature, for maps with non-String values.
	 */
	static HashMap<String, Object> signParams(HashMap<String, Object> p) {
		p.put("sign", SdkUtils.sign(p));
		return p;
	}

	void init(Handler handler, String appKey, String channel) {
		this.handler = handler;
		// The new key replaces the static keys for all instances but is not saved here.
		appId = UserManager.appKey = appKey;
		this.channel = apiVersion = channel;
		// commit writes synchronously before the server time request starts.
		prefs.edit().putString("channel", channel).commit();
		new ServerTimeTask(this).execute(new String[] { appKey, secretKey });
	}

	void login(UserInfo u, Handler handler) {
		this.handler = handler;
		// LoginTask receives the name and password first, then the eight profile fields in
		// setProfile's order.
		new LoginTask(this).execute(new String[] { u.getUser_name(), u.getPassword(), u.getPlatform(),
				u.getEmail(), u.getNickname(), u.getPhone(), u.getFrom_id(), u.getGender(), u.getAge(),
				u.getAvatar() });
	}

	void logout(Handler handler) {
		this.handler = handler;
		new LogoutTask(this).execute();
	}

	void pay(ProductInfo info, String payType, Handler handler) {
		order(new LoginOrderTask(this), info, payType, handler);
	}

	void payNoLogin(ProductInfo info, String payType, Handler handler) {
		order(new NologinOrderTask(this), info, payType, handler);
	}

	/**
	 * payType and productInfo are stored on the manager before the task starts.
	 */
	private void order(AsyncTask task, ProductInfo info, String payType, Handler handler) {
		this.handler = handler;
		this.payType = payType;
		productInfo = info;
		task.execute(new ProductInfo[] { info });
	}

	void confirmOrder(String orderId, Handler handler) {
		this.handler = handler;
		// Confirm passes 90000 to OrderStateTask, and cancel passes 90003.
		new OrderStateTask(this, "confirm", 90000).execute(new String[] { orderId });
	}

	void cancelOrder(String orderId, Handler handler) {
		this.handler = handler;
		new OrderStateTask(this, "cancel", 90003).execute(new String[] { orderId });
	}

	void saveData(String key, String value, String sign, Handler handler) {
		this.handler = handler;
		// This call sends key, sign, value in that order, not name, value pairs like the storage
		// calls.
		new StorageSaveTask(this).execute(new String[] { key, sign, value });
	}

	void getData(String key, String sign, Handler handler) {
		// The sign argument goes to the server under the name "version".
		storage(handler, "get", 30000, "key", key, "version", sign);
	}

	void getDataList(String key, Handler handler) {
		storage(handler, "list", 30002, "key", key);
	}

	void getLatestData(String sign, Handler handler) {
		storage(handler, "latest", 30006, "version", sign);
	}

	void achieveData(String key, String value, String sign, Handler handler) {
		storage(handler, "achieve", 30008, "key", key, "data", value, "version", sign);
	}

	void deleteData(String key, String dkey, Handler handler) {
		storage(handler, "delete", 30010, "key", key, "dkey", dkey);
	}

	/**
	 * pairs must alternate name and value. The result comes back as okCode on success or okCode +
	 * 1 on failure.
	 */
	private void storage(Handler handler, String action, int okCode, String... pairs) {
		this.handler = handler;
		new StorageTask(this, action, okCode).execute((Object[]) pairs);
	}

	void onLoginResult(String resp, Handler handler) {
		JSONObject data = answer(resp, handler, 20001);
		if (data != null) {
			// optString gives "" for an absent field, so a reply without login_token stores ""
			// rather than null.
			loginToken = data.optString("login_token");
			signKey = extraParams = data.optString("sign_key");
			userId = data.optString("user_id");
			userName = data.optString("user_name");
			loginTime = data.optString("login_time");
			// Saved before startHeartbeat, which reads its period from the same preferences.
			prefs.edit().putString("login_token", loginToken).putString("sign_key", signKey)
					.putString("user_id", userId).putString("user_name", userName)
					.putString("login_time", loginTime).commit();
			startHeartbeat();
			handler.sendMessage(handler.obtainMessage(20000, data));
		}
	}

	void onLogoutResult(String resp, Handler handler) {
		JSONObject data = answer(resp, handler, 20003);
		if (data != null) {
			if (beatHandler != null) {
				beatHandler.removeCallbacks(beat);
			}
			// Only the token and keys are cleared; user_id, user_name and login_time stay saved.
			loginToken = signKey = extraParams = null;
			prefs.edit().remove("login_token").remove("sign_key").commit();
			handler.sendMessage(handler.obtainMessage(20002, data));
		}
	}

	void onRegisterResult(String resp, Handler handler) {
		JSONObject data = answer(resp, handler, 20005);
		if (data != null) {
			handler.sendMessage(handler.obtainMessage(20004, data));
		}
	}

	/** The answer's data when the server agreed; else sends failCode (or the network code) and gives null. */
	private JSONObject answer(String resp, Handler handler, int failCode) {
		Message msg = new Message();
		if (SdkUtils.handleResponse(resp, msg, handler)) {
			return null;
		}
		msg.what = failCode;
		try {
			JSONObject jObj = new JSONObject(resp);
			if (SdkUtils.isResultOk(jObj)) {
				Object data = jObj.opt("data");
				// An ok reply whose data is missing or not an object still counts as success, with
				// an empty object.
				return data instanceof JSONObject ? (JSONObject) data : new JSONObject();
			}
			// On failure obj carries the server's data, or null; text that does not parse is sent
			// back as obj itself.
			msg.obj = jObj.opt("data");
		} catch (JSONException e) {
			msg.obj = resp;
		}
		handler.sendMessage(msg);
		return null;
	}

	/** Reports the player's time online every "heartbeat" seconds of the saved config (0 or none: off). */
	private void startHeartbeat() {
		long seconds = 0;
		try {
			// A non-numeric value leaves 0, which turns the beat off.
			seconds = Long.parseLong(prefs.getString("heartbeat", "0"));
		} catch (NumberFormatException e) {
		}
		if (beatHandler == null) {
			beatHandler = new Handler(Looper.getMainLooper());
		}
		// Removing first stops the previous beat even when the new period is 0.
		beatHandler.removeCallbacks(beat);
		if (seconds <= 0) {
			return;
		}
		// For example, a saved "30" gives a period of 30000 ms.
		final long period = seconds * 1000;
		// The ids are copied now, so every beat sends this login's values even if the fields
		// change later.
		final String[] who = { userId, userName, loginTime };
		beat = new Runnable() {
			@Override
			public void run() {
				new HeartbeatTask(UserManager.this).execute((Object[]) who);
				beatHandler.postDelayed(this, period);
			}
		};
		// The first beat runs at once, and each run schedules the next one period later.
		beatHandler.post(beat);
	}
}
