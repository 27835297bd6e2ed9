/*
 * Confirms or cancels an order on the user-centre server off the main thread, using the action
 * given in the constructor. doInBackground signs the order id and posts it to order/<action>.
 * onPostExecute reports to the UserManager's handler: 10001 when the answer is not JSON, otherwise
 * okCode when the status is 1 and 90001 in every other case, with the order id as obj.
 */
package com.cyledor.usercenter;

import android.os.AsyncTask;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 确认或取消订单异步请求类 (order/confirm, order/cancel): okCode when the server agrees, else 90001; obj = the order id.
 */
public final class OrderStateTask extends AsyncTask {
	private UserManager sdk;
	private String action;
	private int okCode;
	private String orderId;

	public OrderStateTask(UserManager sdk, String action, int okCode) {
		this.sdk = sdk;
		this.action = action;
		this.okCode = okCode;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// params must be a String[] whose first element is the order id.
		String[] strings = (String[]) params;
		// Saved so that onPostExecute, which runs later on the main thread, can return it.
		orderId = strings[0];
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("order_id", strings[0]);
		map = UserManager.signParams(map);
		// Gives the answer's body, or "" when the request failed.
		return SdkUtils.request(UserManager.appKey, UserManager.secretKey, "order", action, SdkUtils.buildParams(map), sdk.extraParams, sdk.requestTime, sdk.apiVersion);
	}

	@Override
	protected void onPostExecute(Object result) {
		String jsonString = (String) result;
		Message msg = new Message();
		// An empty or non-JSON answer has already been reported as 10001, so this returns to avoid
		// sending a second message.
		if (SdkUtils.handleError(jsonString, msg, sdk.handler))
			return;
		// Failure is the default, so a JSON parse error or a status other than 1 still reports
		// 90001.
		msg.what = 90001;
		msg.obj = orderId;
		try {
			if (SdkUtils.isSuccess(new JSONObject(jsonString)))
				msg.what = okCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both outcomes carry the order id in obj, so the handler can tell which order they belong
		// to.
		sdk.handler.sendMessage(msg);
	}
}
