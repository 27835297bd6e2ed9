package com.cyledor.usercenter;

import android.content.Context;
import android.os.Handler;

public class InitHelper {

	static UserManager nMan;
	Context mContext = null;
	
	/*构造方法
	 * @param context Context。Activity的Context，若传入其他Context则无法初始化。
	 */
	public InitHelper(Context context) {
		nMan = new UserManager(context);
		mContext = context;
	}

	/*
	 * SDK初始化
	 * @param appKey String，应用标识。
	 * @param channel String，客户端渠道参数。
	 * @param handler Handler，接口调用后需要异步等待结果，所以必须实现该Handler以返回初始化结果。
	 */
	public void initSDK(String appKey, String channel, Handler handler) {
		if (SdkUtils.checkContext(mContext, handler)) {
			nMan.init(handler, appKey, channel);
		}
	}
	
	
}
