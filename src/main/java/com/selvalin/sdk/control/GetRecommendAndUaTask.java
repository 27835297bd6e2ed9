/*
 * Runs once in the background for each SelvaLin.init call. It works out a channel code, stores it
 * and a sub-channel in the "game" preferences, reports device details to get a UA string, then
 * fetches the recommendation list using that UA. Every step reads the Activity held in
 * SelvaLin.mContext, so init must set it before execute. Results reach the rest of the SDK only
 * through preferences and PreferenceUtil. The return value ("" on success, null after any
 * exception) is not used by onPostExecute.
 */
package com.selvalin.sdk.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.selvalin.config.Const;
import com.selvalin.config.Urls;
import com.selvalin.utils.common.HttpConnect;
import com.selvalin.utils.common.L;
import com.selvalin.utils.common.PreferenceUtil;
import com.selvalin.utils.ui.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;

import org.json.JSONObject;

// 后台保存渠道信息，上报机型获取UA，并拉取推荐游戏列表
class GetRecommendAndUaTask extends AsyncTask<String, Void, String> {
	/**
	 * Assigned inside doInBackground and used there only to write the channel values.
	 */
	SharedPreferences sharedPreferences = null;

	@Override
	protected String doInBackground(String... params) {
		try {
			// Stays 0 if the package lookup fails, and is then sent as "0" in the UA request.
			int versionCode = 0;
			try {
				versionCode = SelvaLin.mContext
						.getPackageManager()
						.getPackageInfo(
								SelvaLin.mContext.getApplicationInfo().packageName,
								0).versionCode;
			} catch (Exception e) {
				e.printStackTrace();
			}
			sharedPreferences = SelvaLin.mContext.getSharedPreferences("game",
					Context.MODE_PRIVATE);
			TelephonyManager phoneMgr = (TelephonyManager) SelvaLin.mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Appending "" turns a null subscriber ID into the text "null" instead of throwing.
			String imsi = phoneMgr.getSubscriberId() + "";
			String model = URLEncoder.encode(Build.MODEL);
			String sdkVersion = Build.VERSION.SDK;
			String brand = URLEncoder.encode(Build.BRAND);
			
			// 子渠道号
			String subChannel = "";
			// The sub-channel is the first line of a system file; it stays "" when the file is
			// missing or unreadable.
			try{
				BufferedReader uidReader = new BufferedReader(new InputStreamReader(
					new FileInputStream(new File(
							"system/etc/egame_uid.txt"))));
				subChannel = uidReader.readLine();
				uidReader.close();
			}catch (Exception e) {
				e.printStackTrace();
			}
			String channelCode = "";
			// The channel comes from assets/channel.txt and is copied to Const.DIRECTORY/channel
			// so a later run whose asset read fails can reuse it. If both fail, the fixed fallback
			// code is used. An IOException thrown while writing the copy also leads to the
			// fallback, which replaces the value already read from assets.
			try {

				BufferedReader br = new BufferedReader(
						new InputStreamReader(SelvaLin.mContext
								.getResources().getAssets()
								.open("channel.txt")));
				channelCode = br.readLine();

				// 缓存到本地文件
				new File(Const.DIRECTORY).mkdirs();
				BufferedWriter bw = new BufferedWriter(
						new OutputStreamWriter(new FileOutputStream(Const.DIRECTORY
								+ "/channel")));
				bw.write(channelCode);
				bw.close();
				br.close();
			} catch (IOException e1) {
				try {
					BufferedReader br = new BufferedReader(
							new InputStreamReader(new FileInputStream(
									Const.DIRECTORY + "/channel")));
					channelCode = br.readLine();
					br.close();
				} catch (Exception e2) {
					channelCode = "01345337";
				}
			}


			// commit writes synchronously, which is acceptable on this background thread.
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("CHANNEL", channelCode);
			editor.putString("SUBCHANNEL", subChannel);
			editor.commit();
			// 上报机型信息并获取UA
			
			String checkUAResponse = HttpConnect.getHttpString(Urls
					.CheckUAAndUpdate(SelvaLin.mContext, model, sdkVersion, Utils.getVga(SelvaLin.mContext),
							"TP_WVGA", versionCode + "", imsi,brand));
			// A response that is not JSON throws here; the outer catch then skips saving the UA
			// and the recommendation list.
			JSONObject obj = new JSONObject(checkUAResponse);
			// optString yields "" when the key is absent, so an empty UA is saved rather than
			// failing.
			String defineua = obj.optString("defineua");
			PreferenceUtil.saveUa(SelvaLin.mContext, defineua);
			L.d(PreferenceUtil.getUa(SelvaLin.mContext));
			
			//获取推荐信息
			String response = HttpConnect.getHttpString(Urls
					.getRecommendGameUrl(SelvaLin.mContext,PreferenceUtil.getUa(SelvaLin.mContext)));
			// The raw response text is stored without parsing.
			PreferenceUtil.saveRecommendList(SelvaLin.mContext,response);
			L.d(PreferenceUtil.getRecommendList(SelvaLin.mContext));
			return "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// Adds nothing beyond the superclass; the result is discarded.
		super.onPostExecute(result);
	}

}
