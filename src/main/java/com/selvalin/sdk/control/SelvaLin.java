/*
 * Static entry point for in-game purchases. init stores the Activity, reads gameId from manifest
 * meta-data and starts GetRecommendAndUaTask. pay records the tool key. It then either starts SMS
 * billing, when the subscriber ID begins with 46003, or goes through login. Login ends in
 * loginSucceed, which opens EgamefeeWebActivity with the tool key, or in loginFail, which reports
 * code 1 to the AiDouListener. All state lives in static fields, so init must run before pay, and
 * a later init replaces the Activity and clears the game ID and user info.
 */
package com.selvalin.sdk.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.game189.sms.SMS;
import cn.game189.sms.f;

import com.selvalin.beans.UserInfo;
import com.selvalin.sdk.uis.EgamefeeWebActivity;
import com.selvalin.tasks.GetMobilePhoneTask;
import com.selvalin.utils.common.PreferenceUtil;
import com.selvalin.utils.ui.DialogUtil;
import com.selvalin.utils.ui.Utils;
import com.selvalin.widgets.LoginDialog;

/**
 * EGameFei的主体控制类。
 * 
 */
public class SelvaLin {

	/** 上下文 **/ 
	static Activity mContext = null;

	/** 接收短信回调 */
	public static f smslistener = null;

	/** 回调监听:onResult */
	private static AiDouListener aidouListener = null;

	/**
	 * 游戏的ID
	 **/
	private static int mGameId = 0;

	/**
	 * 渠道号
	 **/
	private static String cfromer = "";

	/** 用户信息。 */
	private static UserInfo mUserInfo = null;

	/** 恢复生命的计费名称 */
	public static String reLifeFeeName = "reLife";
	/** 启动PK模式 */
	public final static String ACTION_START_PK_MODEL = "com.egame.sdk.ACTION_START_PK_MODEL";
	/** 继续挑战 */
	public final static String ACTION_RESTART_CHALLENGE = "com.egame.sdk.ACTION_RESTART_CHALLENGE";
	
	/**
	 * toolName_xxx道具名称key，xxx代表道具值。
	 **/
	public static String TOOLNAME_PREFIX = "toolName_";
	/**
	 * toolPrice_xxx道具费用key，xxx代表道具值。
	 **/
	public static String TOOLFEE_PREFIX = "toolPrice_";
	/**
	 * feeCode_xxx计费代码key，xxx代表道具值。
	 */
	public static String TOOLCODE_PREFIX = "feeCode_";
	/** 计费点 */
	private static String mToolkey = "";

	public static AiDouListener getAidouListener() {
		return aidouListener;
	}

	public static void setAidouListener(AiDouListener aidouListener) {
		SelvaLin.aidouListener = aidouListener;
	}

	public static String getCFromer() {
		return cfromer;
	}

	public static Activity getContext() {
		return mContext;
	}

	public static int getGameId() {
		return mGameId;
	}

	private static f getSmsListener() {
		return smslistener;
	}

	/**
	 * 是否是电信用户,返回TRUE表示SIM卡是电信的,可以发送短信计费。
	 * 
	 * @return 是否为电信卡
	 */
	public static boolean checkIMSI() {
		// mContext is only set by init; calling this earlier throws NullPointerException.
		TelephonyManager mTelephonyManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = mTelephonyManager.getSubscriberId();
		// A null subscriber ID means no SIM could be read and takes the outer else branch.
		if (operator != null) {
			if (operator.startsWith("46003")) {
				Log.d("type", "电信");
				return true;
			} else {
				SMS.b = -3;
				Log.d("type", "非电信卡");
			}
		} else {
			SMS.b = -2;
			Log.d("type", "无卡");
		}
		return false;
	}

	/**
	 * 初始化<br />
	 * 
	 * @param context
	 * @param cfromer
	 *            渠道号
	 */
	public static void init(Activity context, String cfromer) {
		mContext = context;
		// Reset so that a missing meta-data entry leaves 0, not an earlier value, and the toast
		// below fires.
		mGameId = 0;
		mUserInfo = null;
		SelvaLin.cfromer = cfromer;

		/** 获取游戏id */
		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// getInt gives 0 when the key is absent; null metaData throws and is caught, also
			// leaving 0.
			mGameId = appInfo.metaData.getInt("gameId");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (0 == mGameId) {
			Toast.makeText(context,
					"无法读取游戏ID信息，请检查AndroidManifest.xml", Toast.LENGTH_SHORT)
					.show();
		}
		// Fire-and-forget; its results show up only in preferences.
		new GetRecommendAndUaTask().execute("");
	}

	/**
	 * 登录：优先使用缓存的登录信息，否则反查手机号或打开登录界面进行登录。
	 */
	private static void login() {
		// Cases: no SIM and no cache opens the dialog; no SIM with cache logs in from cache; SIM
		// and no cache looks up the phone number; with cache, a matching IMSI logs in from cache,
		// a different one looks the number up.
		UserInfo userInfo = PreferenceUtil.getUserInfo(mContext);
		String imsi = Utils.getIMSI(mContext);
		if (TextUtils.isEmpty(imsi)) {
			System.out.println("当前没有手机卡，用最后一次登录的帐号信息登录");
			if (userInfo == null) {
				System.out.println("没有登录缓存信息，打开登录界面进行登录");
				LoginDialog loginDialog = new LoginDialog(mContext);
				loginDialog.show();
			} else {
				System.out.println("有登录信息，用缓存进行登录");
				DialogUtil.toast(mContext, userInfo.getNickname() + ",欢迎回来");
				loginSucceed();
			}
		} else {
			if (userInfo == null) {
				System.out.println("没有登录缓存信息，反查手机号进行登录");
				new GetMobilePhoneTask(mContext, imsi).execute();
			} else {
				System.out.println("有登录信息，用缓存进行登录");
				if (imsi.equals(userInfo.getImsi())) {
					System.out.println("当前手机卡和上次登录手机卡一致，用最后一次登录的帐号信息登录");
					DialogUtil.toast(mContext, userInfo.getNickname() + ",欢迎回来");
					loginSucceed();
				} else {
					System.out.println("当前手机卡和上次登录手机卡不一致，用当前手机卡登录");
					new GetMobilePhoneTask(mContext, imsi).execute();
				}
			}
		}

	}

	/**
	 * 登录失败时响应。
	 * 
	 * @param msg
	 */
	public static void loginFail(String msg) {
		if (null != aidouListener) {
			// Reports the tool key from the last pay call, or "" if pay never ran.
			aidouListener.onResult(1, msg, mToolkey);
		}
	}

	public static void loginSucceed() {
		// Re-read from preferences, so if the cache is empty the login dialog is shown again
		// instead of opening payment.
		mUserInfo = PreferenceUtil.getUserInfo(mContext);
		if (mUserInfo != null) {
			Intent intent = new Intent(mContext, EgamefeeWebActivity.class);
			// The web activity receives the pending tool key under the extra "toolkey".
			intent.putExtra("toolkey", mToolkey);
			mContext.startActivity(intent);
		} else {
			LoginDialog loginDialog = new LoginDialog(mContext);
			loginDialog.show();
		}
	}

	/**
	 * 支付：通过短信计费购买道具
	 * 
	 * @param toolKey
	 *            计费点
	 */
	public static void pay(String toolKey) {
		// Stored first because telRecharge, loginSucceed and loginFail all read it from this
		// field.
		mToolkey = toolKey;
		// A telecom SIM pays by SMS; otherwise the account login leads to the web payment.
		if (checkIMSI()) {
			telRecharge();
		} else {
			login();
		}
	}

	/**
	 * 监听接收短信结果
	 * 
	 * @param smsListener
	 */
	public static void setSmsListener(f smsListener) {
		// The field is also public, so it can be replaced directly without this setter.
		SelvaLin.smslistener = smsListener;
	}

	/**
	 * 电信充值。玩家确认后进行计费。<br/>
	 */
	public static void telRecharge() {
		try {
			ApplicationInfo appInfo = mContext.getPackageManager()
					.getApplicationInfo(mContext.getPackageName(),
							PackageManager.GET_META_DATA);
			// Keys are prefix plus tool key: for tool key "5", the lookups are toolName_5,
			// toolPrice_5 and feeCode_5. A missing key yields null, which appears as "null" in the
			// prompt text.
			String toolName = appInfo.metaData.getString(TOOLNAME_PREFIX
					+ mToolkey);
			String toolPrice = appInfo.metaData.getString(TOOLFEE_PREFIX
					+ mToolkey);
			String feeCode = appInfo.metaData.getString(TOOLCODE_PREFIX
					+ mToolkey);
			System.out.println("toolName=" + toolName);
			System.out.println("toolPrice=" + toolPrice);
			System.out.println("feeCode=" + feeCode);

			// Makes a new name for each attempt, e.g. key "5" at millis 1000 gives "51000", and
			// overwrites the public default.
			reLifeFeeName = mToolkey + System.currentTimeMillis();
			// Passes the confirmation and success texts built from meta-data, plus the listener
			// from setSmsListener, which is null if it was never set.
			SMS.a(reLifeFeeName, mContext, getSmsListener(), feeCode,
					"购买" + toolName + "将收取您" + toolPrice + "话费，您确定要进行本次操作吗？",
					"发送成功!已成功" + toolName, mToolkey);
		} catch (PackageManager.NameNotFoundException e) {
			// Only a missing package is caught; null metaData would throw NullPointerException out
			// to the pay caller.
			e.printStackTrace();
		}
	}
}
