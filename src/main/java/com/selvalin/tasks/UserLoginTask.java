/*
 * Logs in with an account, a cipher and an IMSI, stores the user profile, and notifies SelvaLin on
 * success. doInBackground saves UserInfo through PreferenceUtil and returns "true" when resultcode
 * is 0. Otherwise it returns resultmsg, or null on an exception. onPostExecute dismisses the
 * progress dialog and toasts, and on success it also closes the caller's dialog. mNickname is
 * written on the background thread and read later in onPostExecute.
 */
package com.selvalin.tasks;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.selvalin.beans.UserInfo;
import com.selvalin.config.Urls;
import com.selvalin.sdk.control.SelvaLin;
import com.selvalin.utils.common.HttpConnect;
import com.selvalin.utils.common.PreferenceUtil;
import com.selvalin.utils.ui.DialogUtil;

import org.json.JSONObject;

public class UserLoginTask extends AsyncTask<String, Integer, String> {

	private ProgressDialog mProgressDialog;
	private String mCipher;
	private String mAccount;
	private String mNickname;
	private String mImsi;
	private Dialog mDialog;

	public UserLoginTask(Dialog dialog, String account, String cipher,
			String imsi) {
		mDialog = dialog;
		mAccount = account;
		mCipher = cipher;
		mImsi = imsi;
	}

	@Override
	protected String doInBackground(String... params) {

		String result = null;
		try {
			String resultString = HttpConnect.getHttpString(Urls
					.getLoginUrl(mDialog.getContext(), mAccount, mCipher, mImsi));
			JSONObject json = new JSONObject(resultString);
			JSONObject jsonResult = json.getJSONObject("result");

			// resultcode is read as an int with a default of 1, so a missing code counts as
			// failure.
			Log.d("resultcode", jsonResult.optInt("resultcode", 1) + "");
			if (jsonResult.optInt("resultcode", 1) == 0) {
				// userId defaults to 0 when absent and is saved with that value.
				int userId = json.optInt("userId", 0);
				mNickname = json.optString("nickName", "");
				String strMobilephone = json.optString("mobilePhone", "");

				// The profile is saved before onPostExecute runs, so it is already persisted when
				// SelvaLin.loginSucceed is called.
				PreferenceUtil.saveUserInfo(mDialog.getContext(), new UserInfo(
						userId, mAccount, mNickname, mImsi, strMobilephone));
				result = "true";
			} else {
				Log.d("resultcode", jsonResult.optString("resultmsg", ""));
				result = jsonResult.optString("resultmsg", "");
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			mProgressDialog.dismiss();
		} catch (Exception ex) {
		}
		// Empty covers an exception as well as an empty resultmsg from the server.
		if (TextUtils.isEmpty(result)) {
			DialogUtil.toast(mDialog.getContext(), "网络异常，请检查网络");
		} else {
			if (result.equals("true")) {
				DialogUtil.toast(mDialog.getContext(), mNickname + ", 欢迎回来");
				// The caller's dialog is closed before SelvaLin is told that login succeeded.
				mDialog.dismiss();
				SelvaLin.loginSucceed();
			} else {
				DialogUtil.toast(mDialog.getContext(), result);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			mProgressDialog = DialogUtil.getProgressDialog(
					mDialog.getContext(), "数据读取中, 请稍候...");
			mProgressDialog.show();
		} catch (Exception ex) {
		}
	}

}
