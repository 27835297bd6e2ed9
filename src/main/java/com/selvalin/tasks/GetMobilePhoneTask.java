/*
 * Looks up the account tied to an IMSI and steers the login flow from the server's answer.
 * doInBackground reduces the JSON reply to "true", "commonUser", "false" or "fail", or leaves it
 * null on an exception, and stores mUserInfo or mPhone as side values. onPostExecute reads those
 * fields on the UI thread to choose between a toast, a registration dialog and a login dialog. It
 * first dismisses the progress dialog that onPreExecute created.
 */
package com.selvalin.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.selvalin.beans.UserInfo;
import com.selvalin.config.Urls;
import com.selvalin.sdk.control.SelvaLin;
import com.selvalin.utils.common.HttpConnect;
import com.selvalin.utils.common.PreferenceUtil;
import com.selvalin.utils.ui.DialogUtil;
import com.selvalin.widgets.CommonUserRegisterDialog;
import com.selvalin.widgets.LoginDialog;

import org.json.JSONObject;

public class GetMobilePhoneTask extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private String mImsi;
	private UserInfo mUserInfo;
	private String mPhone;
	private ProgressDialog mProgressDialog;

	public GetMobilePhoneTask(Context context, String imsi) {
		mContext = context;
		mImsi = imsi;
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		try {
			String resultString = HttpConnect.getHttpString(Urls.getMobilePhone(
					mContext, mImsi));
			JSONObject json = new JSONObject(resultString);
			JSONObject resultJson = json.getJSONObject("result");
			// The result code sits in the nested "result" object, while the user fields are read
			// from the top-level object.
			if (resultJson.optString("resultcode").equals("0")) {
				int userId = json.optInt("userId", 0);
				// accountStatus defaults to 1, so a reply without it counts as active when userId
				// is nonzero. Status 0 or 1 logs in, 3 leads to registration, and anything else is
				// rejected; for example, userId 42 with status 3 gives "commonUser" with mPhone
				// set.
				int accountStatus = json.optInt("accountStatus", 1);
				String mobilePhone = json.optString("mobilePhone");
				String nickName = json.optString("nickName");
				if (userId != 0) {
					if (accountStatus == 1 || accountStatus == 0) {
						// The mobile number fills both the account slot and the phone slot of
						// UserInfo.
						mUserInfo = new UserInfo(userId, mobilePhone, nickName,
								mImsi, mobilePhone);
						PreferenceUtil.saveUserInfo(mContext, mUserInfo);
						result = "true";
					} else if (accountStatus == 3) {
						mPhone = mobilePhone;
						result = "commonUser";
					} else {
						result = "false";
					}
				} else {
					// 用户没有注册
					mPhone = mobilePhone;
					result = "commonUser";
				}
			} else {
				result = "fail";
			}
		} catch (Exception ex) {
			// Any failure, such as an unparsable body or a missing "result" object, leaves result
			// null.
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			// The dismiss call is wrapped because mProgressDialog stays null if creating it in
			// onPreExecute threw.
			mProgressDialog.dismiss();
		} catch (Exception ex) {
		}
		// A null result is reported both as a toast and as a login failure to SelvaLin.
		if (TextUtils.isEmpty(result)) {
			DialogUtil.toast(mContext, "网络异常,请稍候再试");
			SelvaLin.loginFail("网络异常,请稍候再试");
		} else {
			if (result.equals("true")) {
				DialogUtil.toast(mContext, mUserInfo.getNickname() + ",欢迎回来");
				SelvaLin.loginSucceed();
			} else if (result.equals("commonUser")) {
				new CommonUserRegisterDialog(mContext, mPhone).show();
			} else if (result.equals("false")) {
				DialogUtil.toast(mContext, "帐号状态异常,请联系客服");
				SelvaLin.loginFail("帐号状态异常,请联系客服");
			} else if (result.equals("fail")) {
				// "fail" means the server returned a nonzero result code, and the user falls back
				// to the manual login dialog.
				new LoginDialog(mContext).show();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			mProgressDialog = DialogUtil.getProgressDialog(mContext,
					"获取帐号信息，请稍候...");
			mProgressDialog.show();
		} catch (Exception ex) {
		}
	}

}
