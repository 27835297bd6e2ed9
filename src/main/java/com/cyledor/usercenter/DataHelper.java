/*
 * Front end for saved-game storage calls. Each public method forwards to the shared UserManager
 * only when both the context check and the storage-setting check pass, and hands the caller's
 * Handler through for the asynchronous result. The storage setting is read once, in the
 * constructor, from the "CYLEDOR_SDK" preferences that ConfigFetchTask fills. A helper built
 * before that fetch has stored a value keeps null in mStorage.
 */
package com.cyledor.usercenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

public class DataHelper {
	/**
	 * Static, so building any DataHelper replaces the context and UserManager that every instance
	 * uses.
	 */
	private static Context mContext = null;
	static UserManager nMan;
	public String mStorage = null;

	public DataHelper(Context context) {
		mContext = context;
		nMan = new UserManager(mContext);
		SharedPreferences prefsShare = mContext.getSharedPreferences("CYLEDOR_SDK", Context.MODE_PRIVATE);
		// Read only here, so later config changes reach a new DataHelper, not this one.
		mStorage = prefsShare.getString("storage", null);
	}

	/*
	 * 保存存档数据
	 */
	public void saveData(String key, String value, String sign, Handler handler) {
		// Both checks receive the handler; when either returns false, nothing is forwarded.
		if (SdkUtils.checkContext(mContext, handler) && SdkUtils.checkValue(mStorage, handler)) {
			nMan.saveData(key, value, sign, handler);
		}
	}

	/*
	 * 获取存档数据
	 */
	public void getData(String key, String sign, Handler handler) {
		if (SdkUtils.checkContext(mContext, handler) && SdkUtils.checkValue(mStorage, handler)) {
			nMan.getData(key, sign, handler);
		}
	}

	/*
	 * 获取某键值下存档数据项列表
	 */
	public void getDataList(String key, Handler handler) {
		if (SdkUtils.checkContext(mContext, handler) && SdkUtils.checkValue(mStorage, handler)) {
			nMan.getDataList(key, handler);
		}
	}
	
	/*
	 * 获取用户最新存档数据
	 */
	public void getLatestData(String sign, Handler handler) {
		if (SdkUtils.checkContext(mContext, handler) && SdkUtils.checkValue(mStorage, handler)) {
			nMan.getLatestData(sign, handler);
		}
	}

	/*
	 * 取得成就数据
	 */
	public void achriveData(String key, String value, String sign, Handler handler) {
		if (SdkUtils.checkContext(mContext, handler) && SdkUtils.checkValue(mStorage, handler)) {
			nMan.achieveData(key, value, sign, handler);
		}
	}

	public void deleteData(String key, String dkey, Handler handler) {
		if (SdkUtils.checkContext(mContext, handler) && SdkUtils.checkValue(mStorage, handler)) {
			nMan.deleteData(key, dkey, handler);
		}
	}
}
