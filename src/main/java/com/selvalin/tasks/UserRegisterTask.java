/*
 * Registers a phone number with a gender, then stores the new profile and reports login success.
 * It follows the shape of UserLoginTask. doInBackground returns "true", the server's resultmsg, or
 * null. onPostExecute toasts, and on success it dismisses the caller's dialog and calls
 * SelvaLin.loginSucceed.
 */
package com.selvalin.tasks;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.selvalin.beans.UserInfo;
import com.selvalin.config.Urls;
import com.selvalin.sdk.control.SelvaLin;
import com.selvalin.utils.common.HttpConnect;
import com.selvalin.utils.common.PreferenceUtil;
import com.selvalin.utils.ui.DialogUtil;
import com.selvalin.utils.ui.Utils;

import org.json.JSONObject;

public class UserRegisterTask extends AsyncTask<String, Integer, String> {

	private ProgressDialog mProgressDialog;
	private String mPhone;
	private String mGender;
	private String mNickname;
	private Dialog mDialog;

	public UserRegisterTask(Dialog dialog, String phone, String gender) {
		mDialog = dialog;
		mPhone = phone;
		mGender = gender;
	}

	@Override
	protected String doInBackground(String... params) {

		String result = null;
		try {
			String resultString = HttpConnect
					.getHttpString(Urls.getUserRegisterUrl(mPhone, mGender,
							mDialog.getContext()));
			JSONObject json = new JSONObject(resultString);

			// A missing code defaults to 1 and counts as failure. A missing "result" object
			// throws, which leaves result null and leads to the network-error toast.
			if (json.getJSONObject("result").optInt("resultcode", 1) == 0) {
				int userId = json.optInt("userId", 0);
				mNickname = json.optString("nickName", "");
				// The phone number is used as both the account and the mobile number. The IMSI is
				// read from the device here rather than passed in.
				PreferenceUtil.saveUserInfo(mDialog.getContext(),
						new UserInfo(userId, mPhone, mNickname, Utils
								.getIMSI(mDialog.getContext()), mPhone));
				result = "true";
			} else {
				result = json.getJSONObject("result").optString("resultmsg", "");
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
			// Wrapped because mProgressDialog stays null if onPreExecute failed to create it.
			mProgressDialog.dismiss();
		} catch (Exception ex) {
		}
		if (TextUtils.isEmpty(result)) {
			DialogUtil.toast(mDialog.getContext(), "网络异常, 请稍候再试");
		} else {
			if (result.equals("true")) {
				// mNickname was set during the background step and may be "" if the server omitted
				// it.
				DialogUtil.toast(mDialog.getContext(), mNickname
						+ ", 欢迎您注册爱游戏社区");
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
