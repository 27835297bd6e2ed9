/*
 * Asks the server to send a password-recovery message to a phone number while a progress dialog is
 * shown. doInBackground returns "true" when resultcode is "0", otherwise the server's resultmsg,
 * or null on an exception. onPostExecute turns each of these into a toast. The LoginDialog
 * supplies the Context for the URL, the progress dialog and the toasts.
 */
package com.selvalin.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.selvalin.config.Urls;
import com.selvalin.utils.common.HttpConnect;
import com.selvalin.utils.ui.DialogUtil;
import com.selvalin.widgets.LoginDialog;

import org.json.JSONObject;

public class GetPasswordTask extends AsyncTask<String, Integer, String> {

	private LoginDialog mLoginDialog;
	private String mPhone;

	private ProgressDialog mProgressDialog;

	public GetPasswordTask(LoginDialog loginDialog, String phone) {
		mLoginDialog = loginDialog;
		mPhone = phone;
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		try {
			String resultString = HttpConnect.getHttpString(Urls
					.getFindPasswordUrl(mLoginDialog.getContext(), mPhone));
			JSONObject json = new JSONObject(resultString);
			JSONObject jsonResult = json.getJSONObject("result");
			if (jsonResult.optString("resultcode", "").equals("0")) {
				result = "true";
			} else {
				// A missing resultmsg yields "", which onPostExecute handles like an exception and
				// shows the network-error toast.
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
			// Wrapped because mProgressDialog is null if its creation in onPreExecute failed.
			mProgressDialog.dismiss();
		} catch (Exception ex) {
		}
		if (TextUtils.isEmpty(result)) {
			DialogUtil.toast(mLoginDialog.getContext(), "网络异常, 请稍候再试");
		} else {
			if (result.equals("true")) {
				DialogUtil.toast(mLoginDialog.getContext(),
						"验证码已经通过短信发送到您的手机, 请查收");
			} else {
				// The server's message is shown to the user exactly as received.
				DialogUtil.toast(mLoginDialog.getContext(), result);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			mProgressDialog = DialogUtil.getProgressDialog(
					mLoginDialog.getContext(), "获取帐号信息，请稍候...");
			mProgressDialog.show();
		} catch (Exception ex) {
		}
	}
}
