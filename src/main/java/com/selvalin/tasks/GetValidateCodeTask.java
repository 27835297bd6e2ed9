/*
 * Requests a verification code for a phone number during registration and drives the LoginDialog
 * from the reply. doInBackground extracts the code into mCode and returns "true", or returns an
 * error message, or null on an exception. onPostExecute then does one of three things. It shows
 * the code-entry view, or it offers a choice between logging in and changing the number when the
 * message says the number is already registered, or it toasts the message.
 */
package com.selvalin.tasks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.selvalin.config.Urls;
import com.selvalin.utils.common.HttpConnect;
import com.selvalin.utils.ui.DialogUtil;
import com.selvalin.widgets.LoginDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class GetValidateCodeTask extends AsyncTask<String, Integer, String> {

	private ProgressDialog mProgressDialog;

	private String mPhone;
	private String mCode;
	LoginDialog mLoginDialog;

	public GetValidateCodeTask(LoginDialog loginDialog, String phone) {
		mLoginDialog = loginDialog;
		mPhone = phone;
	}

	@Override
	protected String doInBackground(String... params) {

		String result = null;
		try {
			String resultString = HttpConnect.getHttpString(Urls
					.getValidateCodeUrl(mLoginDialog.getContext(), mPhone));
			JSONObject json = new JSONObject(resultString);
			JSONObject resultJson = json.getJSONObject("result");
			if (resultJson.optString("resultcode").equals("0")) {
				// The code is expected as digits in square brackets. For example, "abc[4821]x[99]"
				// yields the list ["4821","99"], and the first entry, "4821", is used. Text with
				// no bracketed digits gives the failure message.
				String strValidateCode = json.optString("validateCode");
				Pattern pattern = Pattern
						.compile("\\[(\\d+)\\]");
				Matcher matcher = pattern.matcher(strValidateCode);
				List<String> codes = new ArrayList<String>();
				while (matcher.find()) {
					codes.add(matcher.group(1));
				}

				if (codes.size() > 0) {
					mCode = codes.get(0);
					result = "true";
				} else {
					result = "获取验证码失败, 请重试";
				}
			} else {
				// An empty or missing resultmsg ends in the network-error toast in onPostExecute.
				result = resultJson.optString("resultmsg", "");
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
		if (TextUtils.isEmpty(result)) {
			DialogUtil.toast(mLoginDialog.getContext(), "网络异常, 请稍候再试");
		} else {
			if (result.equals("true")) {
				DialogUtil.toast(mLoginDialog.getContext(), "验证码已经通过短信发送到您的手机，请查收");
				mLoginDialog.showRegisterCodeEdit(mCode);
			} else if (result.indexOf("已经注册") >= 0) {
				new AlertDialog.Builder(mLoginDialog.getContext())
						.setIcon(android.R.drawable.ic_dialog_map)
						.setMessage(
								"该手机号已注册, 请直接登录或者重新更换手机号")
						.setPositiveButton("直接登录",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// The positive button switches to the login view. The
										// negative button returns to registration so another
										// number can be entered.
										mLoginDialog.showLogin();
									}
								})
						.setNegativeButton("更换手机号",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										mLoginDialog.showRegister();
									}
								}).show();
			} else {
				DialogUtil.toast(mLoginDialog.getContext(), result);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			mProgressDialog = DialogUtil.getProgressDialog(
					mLoginDialog.getContext(), "获取验证码，请稍候..");
			mProgressDialog.show();
		} catch (Exception ex) {
		}
	}

}
