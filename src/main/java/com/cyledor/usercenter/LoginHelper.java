/*
 * Public login and logout entry points that forward to a UserManager once SdkUtils.checkContext
 * accepts the stored context; results reach the caller's Handler asynchronously.
 */
package com.cyledor.usercenter;

import android.content.Context;
import android.os.Handler;

public class LoginHelper{

	/**
	 * Static, so each new LoginHelper replaces the UserManager that all instances use.
	 */
	static UserManager nMan;
	private Context mContext = null;
	
	/*构造方法
	 * @param context Context。Activity的Context，若传入其他Context则无法初始化。
	 */
	public LoginHelper(Context context) {
		nMan = new UserManager(context);
		mContext = context;
	}
	
	/*
	 * 登录
	 * @param sInfo UserInfo。UserInfo类里面包含用户登录所需各项参数信息。
	 * @param handler Handler，接口调用后需要异步等待结果，所以必须实现该Handler以返回登录结果。
	 */
	public void login(UserInfo sInfo,Handler handler) {
		if (SdkUtils.checkContext(mContext, handler)) {
			nMan.login(sInfo, handler);
		}
	}	
	
	/*
	 * 登出
	 * @param handler Handler，接口调用后需要异步等待结果，所以必须实现该Handler以返回登出结果。
	 */
	public void logout(Handler handler) {
		if (SdkUtils.checkContext(mContext, handler)) {
			nMan.logout(handler);
		}
	}

}
