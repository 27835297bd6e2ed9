/*
 * A single dialog holds three panels (login, register and forgot password) inside one scrolling
 * layout. showLogin, showRegister and showForgetPwd each make one panel visible and hide the other
 * two. onCreate inflates the layout by resource name and binds the views. onClick checks which
 * view was clicked, validates its input with toasts, and starts the matching task, passing this
 * dialog to it. Registration has two steps: requesting a code stores the number in mPhone, then
 * showRegisterCodeEdit(code) stores the code in mCode, locks the phone input and shows the code
 * field and done button. The done button compares the typed code with mCode. Pressing back or
 * search reports a cancelled login through SelvaLin.
 */
package com.selvalin.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;

import com.selvalin.config.RegexChk;
import com.selvalin.sdk.control.SelvaLin;
import com.selvalin.tasks.GetPasswordTask;
import com.selvalin.tasks.GetValidateCodeTask;
import com.selvalin.tasks.UserLoginTask;
import com.selvalin.tasks.UserRegisterTask;
import com.selvalin.utils.ui.DialogUtil;
import com.selvalin.utils.ui.Utils;

/**
 * 用户登录窗口
 * 
 * 
 */
public class LoginDialog extends Dialog implements
		android.content.DialogInterface.OnKeyListener, View.OnClickListener {

	// 登录页面
	private View mLoginLayout;
	// 注册页面
	private View mRegisterLayout;
	// 找回密码页面
	private View mForgetPwdLayout;

	// 游戏主窗口上下文对象
	private Context mContext;
	// 登录
	private View mLogin;
	// 注册
	private View mRegister;
	// 忘记密码
	private View mForgetPassword;
	// 账户
	private EditText mAccountText;
	// 密码
	private EditText mPasswordText;

	// 忘记账户
	private EditText mForgetAccount;
	// 获取密码
	private View mGetPwd;
	// 取消找回
	private View mGetCancel;

	/**
	 * Root of the inflated layout, kept so it can be scrolled after a code is requested.
	 */
	private ScrollView mMainScroll;

	private EditText mRegisterPhone;
	private EditText mRegisterCode;
	private View mGetCheckCode;

	private RadioButton mGrilRadio;

	private RadioButton mBoyRadio;

	private View mRegisterDone;
	/**
	 * Code passed to showRegisterCodeEdit. It is null until that method runs.
	 */
	private String mCode;
	/**
	 * Number accepted when the code was requested. Registration uses it instead of reading the
	 * phone field again.
	 */
	private String mPhone;

	/**
	 * 默认构造方法
	 * 
	 * @param context
	 *            窗口上下文对象
	 */
	public LoginDialog(Context context) {
		// The theme is found by its full name "<package>:style/MyDialog". With a null type and
		// package, getIdentifier reads both from the name.
		super(
				context,
				context.getResources().getIdentifier(
						context.getPackageName() + ":style/MyDialog", null,
						null));
		mContext = context;
	}

	public LoginDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	private void showForgetPwd() {
		setTitle("找回密码");
		mLoginLayout.setVisibility(View.GONE);
		mForgetPwdLayout.setVisibility(View.VISIBLE);
		mRegisterLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v == mLogin) {
			// 登录
			String account = mAccountText.getText().toString().trim();
			String password = mPasswordText.getText().toString().trim();
			if (TextUtils.isEmpty(account)) {
				DialogUtil.toast(mContext, "帐号不能为空");
				return;
			}
			if (TextUtils.isEmpty(password)) {
				DialogUtil.toast(mContext, "密码不能为空");
				return;
			}
			new UserLoginTask(this, account, password,
					Utils.getIMSI(mContext)).execute(new String[0]);
		} else if (v == mRegister) {
			// 注册
			showRegister();
		} else if (v == mForgetPassword) {
			// 忘记密码
			showForgetPwd();
		} else if (v == mGetPwd) {
			// 获取密码
			String account = mForgetAccount.getText().toString().trim();
			// Any trimmed length other than 11, including 0, stops here with the 11-digit message.
			if (account.length() > 11 || account.length() < 11) {
				DialogUtil.toast(mContext, "请输入11位手机号码");
				return;
			}
			if (TextUtils.isEmpty(account)) {
				DialogUtil.toast(mContext, "帐号不能为空");
				return;
			}
			new GetPasswordTask(this, account).execute(new String[0]);
		} else if (v == mGetCancel) {
			// 取消找回密码
			showLogin();
		} else if (v == mGetCheckCode) {

			// This length is the untrimmed text, while the value checked below is trimmed.
			// Example: 11 digits plus a trailing space has length 12 and is rejected here.
			if (mRegisterPhone.length() > 11 || mRegisterPhone.length() < 11) {
				DialogUtil.toast(mContext, "请输入11位手机号码");
				return;
			}
			// 获取验证码
			String phone = mRegisterPhone.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				DialogUtil.toast(mContext, "手机号不能为空");
			} else if (RegexChk.checkCellPhone(phone)) {
				// mPhone is stored before the task starts, so UserRegisterTask later uses this
				// exact number.
				mPhone = phone;
				// 验证码获取
				new GetValidateCodeTask(this, phone).execute(new String[0]);
				// scroll down
				mMainScroll.scrollBy(0, 200);
			} else {
				DialogUtil.toast(mContext, "请输入有效的手机号码");
			}
		} else if (v == mRegisterDone) {
			// 检查验证码和性别并注册
			String code = mRegisterCode.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				DialogUtil.toast(mContext, "验证码不能为空");
				return;
			} else {
				// Gender is checked before the code, so a missing gender is reported even when the
				// code is wrong.
				boolean GrilGender  = mGrilRadio.isChecked();
				boolean   boyGender   = mBoyRadio.isChecked();
				if (!GrilGender && !boyGender ) {
					DialogUtil.toast(mContext, "请选择您的性别");
					return;
				}
				// showRegister hides the done button, and only showRegisterCodeEdit shows it
				// again, after setting mCode.
				if (mCode.equals(code)) {
					String gender = "1";
					// Same mapping as the other registration dialog: "2" when radio_gril is
					// checked, otherwise "1".
					if (GrilGender) {
						gender = "2";
					}
					new UserRegisterTask(this, mPhone, gender).execute(new String[0]);

				} else {
					DialogUtil.toast(mContext, "验证码错误");
				}

			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with a null parent. The ScrollView itself then becomes the dialog's content.
		mMainScroll = (ScrollView) LayoutInflater.from(mContext).inflate(
				mContext.getResources().getIdentifier("egame_login", "layout",
						mContext.getPackageName()), null);
		setContentView(mMainScroll);
		// 登录界面
		mLoginLayout = findViewById(mContext.getResources().getIdentifier(
				"login_layout", "id", mContext.getPackageName()));

		mLogin = findViewById(mContext.getResources().getIdentifier("login",
				"id", mContext.getPackageName()));
		mLogin.setOnClickListener(this);
		mRegister = findViewById(mContext.getResources().getIdentifier(
				"register", "id", mContext.getPackageName()));
		mRegister.setOnClickListener(this);
		mForgetPassword = findViewById(mContext.getResources().getIdentifier(
				"forget_password", "id", mContext.getPackageName()));
		mForgetPassword.setOnClickListener(this);
		mAccountText = (EditText) findViewById(mContext.getResources()
				.getIdentifier("account", "id", mContext.getPackageName()));
		mPasswordText = (EditText) findViewById(mContext.getResources()
				.getIdentifier("password", "id", mContext.getPackageName()));

		// 忘记密码界面
		mForgetPwdLayout = findViewById(mContext.getResources().getIdentifier(
				"forget_pwd_layout", "id", mContext.getPackageName()));
		mForgetAccount = (EditText) findViewById(mContext.getResources()
				.getIdentifier("forget_account", "id",
						mContext.getPackageName()));
		mGetPwd = findViewById(mContext.getResources().getIdentifier("get_pwd",
				"id", mContext.getPackageName()));
		mGetPwd.setOnClickListener(this);
		mGetCancel = findViewById(mContext.getResources().getIdentifier(
				"get_cancel", "id", mContext.getPackageName()));
		mGetCancel.setOnClickListener(this);
		// 注册界面
		mRegisterLayout = findViewById(mContext.getResources().getIdentifier(
				"register_layout", "id", mContext.getPackageName()));
		mGrilRadio  = (RadioButton) findViewById(mContext.getResources()
				.getIdentifier("radio_gril", "id", mContext.getPackageName()));
		mBoyRadio = (RadioButton) findViewById(mContext
				.getResources().getIdentifier("radio_boy", "id", mContext.getPackageName()));

		mRegisterPhone = (EditText) findViewById(mContext.getResources()
				.getIdentifier("register_phone", "id",
						mContext.getPackageName()));
		mRegisterCode = (EditText) findViewById(mContext.getResources()
				.getIdentifier("register_code", "id",
						mContext.getPackageName()));
		mGetCheckCode = findViewById(mContext.getResources().getIdentifier(
				"get_check_code", "id", mContext.getPackageName()));
		mGetCheckCode.setOnClickListener(this);
		mRegisterDone = findViewById(mContext.getResources().getIdentifier(
				"register_done", "id", mContext.getPackageName()));
		mRegisterDone.setOnClickListener(this);

		setOnKeyListener(this);
		// 显示登录界面
		showLogin();
		
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_SEARCH) {
			// 返回和搜索键取消登录
			SelvaLin.loginFail("用户取消登录");
		}
		// Returning false lets the dialog's normal key handling still run after loginFail.
		return false;
	}

	/**
	 * 显示登录界面
	 */
	public void showLogin() {
		setTitle("登录");
		mLoginLayout.setVisibility(View.VISIBLE);
		mForgetPwdLayout.setVisibility(View.GONE);
		mRegisterLayout.setVisibility(View.GONE);
	}

	public void showRegister() {
		setTitle("注册");
		mLoginLayout.setVisibility(View.GONE);
		mForgetPwdLayout.setVisibility(View.GONE);
		mRegisterLayout.setVisibility(View.VISIBLE);
		// Each time the register panel opens, the two-step state resets: the phone field is
		// cleared and enabled again, and the code field and done button are hidden until
		// showRegisterCodeEdit runs.
		mRegisterPhone.setText("");
		mRegisterPhone.setEnabled(true);
		mGetCheckCode.setEnabled(true);
		mRegisterCode.setText("");
		mRegisterCode.setVisibility(View.INVISIBLE);
		mRegisterDone.setVisibility(View.INVISIBLE);
	}

	/**
	 * 显示验证码
	 * 
	 * @param code
	 */
	public void showRegisterCodeEdit(String code) {

		// Undoes showRegister's reset. Disabling the phone field and its button keeps mPhone the
		// same as the number the code was sent for.
		mCode = code;
		mRegisterPhone.setEnabled(false);
		mGetCheckCode.setEnabled(false);
		mRegisterCode.setVisibility(View.VISIBLE);
		mRegisterDone.setVisibility(View.VISIBLE);
	}
}
