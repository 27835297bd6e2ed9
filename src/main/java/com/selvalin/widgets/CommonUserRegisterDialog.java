/*
 * Dialog that completes registration for a phone number given at construction: it asks for a
 * gender and then starts UserRegisterTask. onCreate looks up the layout and views by resource name
 * in the context's package and registers the dialog as their click and key listener, so clicks
 * only work after it has run. Pressing back or search reports a cancelled registration through
 * SelvaLin.loginFail.
 */
package com.selvalin.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.selvalin.sdk.control.SelvaLin;
import com.selvalin.tasks.UserRegisterTask;
import com.selvalin.utils.ui.DialogUtil;

/**
 * 用户注册窗口
 * 
 * 
 */
public class CommonUserRegisterDialog extends Dialog implements
		android.content.DialogInterface.OnKeyListener, View.OnClickListener {

	//游戏主窗口上下文对象
	private Context mContext;
	//注册完成
	private View mRegisterDone;
	//手机号
	private String mPhone;
	
	private RadioButton mGrilRadio;

	private RadioButton mBoyRadio;

	/**
	 * 默认构造方法
	 * 
	 * @param context
	 *            窗口上下文对象
	 * @param phone
	 *            手机号
	 */
	public CommonUserRegisterDialog(Context context, String phone) {
		super(context);
		// Used for resource lookups and toasts as well as being passed to the base Dialog.
		mContext = context;
		mPhone = phone;
	}

	@Override
	public void onClick(View v) {
		if (v == mRegisterDone) {
			// 检查性别并注册
			boolean grilGender  = mGrilRadio.isChecked();
			boolean boyGender   = mBoyRadio.isChecked();
			// If neither button is checked, a toast is shown and no task starts.
			if (!grilGender && !boyGender ) {
				DialogUtil.toast(mContext, "请选择您的性别");
				return;
			}
			// Gender code is "2" when radio_gril is checked and "1" otherwise. If both report
			// checked, radio_gril wins.
			String gender = "1";
			if (grilGender) {
				gender = "2";
			}
		
			// The dialog passes itself to the task and does not close here.
			new UserRegisterTask(this, mPhone, gender).execute(new String[0]);

		} 

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getIdentifier resolves names at runtime and returns 0 for a missing name, so these
		// layout and id names must exist in the host app's package.
		setContentView(mContext.getResources().getIdentifier(
				"selvalin_common_user_register", "layout",
				mContext.getPackageName()));
		mGrilRadio = (RadioButton) findViewById(mContext
				.getResources().getIdentifier("radio_gril", "id",
						mContext.getPackageName()));
		mBoyRadio = (RadioButton) findViewById(mContext
				.getResources().getIdentifier("radio_boy", "id",
						mContext.getPackageName()));

		mRegisterDone = findViewById(mContext.getResources().getIdentifier(
				"register_done", "id", mContext.getPackageName()));
		mRegisterDone.setOnClickListener(this);
		setOnKeyListener(this);
		setTitle("注册");
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_SEARCH) {
			// 返回和搜索键取消注册
			SelvaLin.loginFail("用户取消注册");
		}
		// Returning false lets the dialog's normal key handling still run after loginFail.
		return false;
	}

}
