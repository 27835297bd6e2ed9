/*
 * Requests an order id for a logged-in user and then starts payment with it. doInBackground signs
 * the login token plus the coin count and money of the first ProductInfo passed to execute, then
 * calls the "order"/"getOrderIdByUser" API. onPostExecute runs on the UI thread and closes the
 * LoginPayHelper progress dialog. It then hands the order id to LoginPayHelper.pay, opens
 * CKYeePayActivity, or posts the server's data to sdk.handler. The shared UserManager supplies the
 * token, pay type, product info and handler, and it receives the new orderId.
 */
package com.cyledor.usercenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 请求订单Id异步请求类(已登录)
 */
public final class LoginOrderTask extends AsyncTask{
		private UserManager sdk;
		public LoginOrderTask(UserManager sdk){
			this.sdk=sdk;
		}
		@Override
		protected  Object doInBackground(Object... params) {
			// Only the first element is read, so execute must receive at least one ProductInfo,
			// and the varargs array must really be a ProductInfo[] for this cast to succeed.
			ProductInfo[] info=(ProductInfo[])params;
			HashMap<String,Object> map=new HashMap<String,Object>();
			map.put("login_token", sdk.loginToken);
			map.put("coin_num", info[0].getCoin_num());
			map.put("money", info[0].getMoney()); 
			map.put("order_type", "");  
			map.put("coin_type_id", "");
			// signParams runs only after every field is in the map, so it also sees the empty
			// order_type and coin_type_id entries.
			map=UserManager.signParams(map);
			return SdkUtils.request(UserManager.appKey, UserManager.secretKey, "order", "getOrderIdByUser", SdkUtils.buildParams(map), sdk.extraParams, sdk.requestTime, sdk.apiVersion);
		}

		@Override
		protected void onPostExecute(Object result) {
			String jsonString = (String) result;
			LoginPayHelper.closeProgress();

			Message msg = new Message();
			// A true result from handleError ends the callback here, before msg.what is set and
			// before any JSON is parsed.
			if(SdkUtils.handleError(jsonString, msg, sdk.handler))
				return;

			msg.what = 90001;
			try {
				JSONObject jsonRet = new JSONObject(jsonString);
				Object data = jsonRet.get("data");
				Intent intent = new Intent();
				if (SdkUtils.isSuccess(jsonRet)) {
					JSONObject jsonObj = new JSONObject(data.toString());
					// The order id is stored on sdk before either payment path starts, so whatever
					// runs next can read sdk.orderId.
					sdk.orderId = jsonObj.get("order_id").toString();
					if("alipay".equals(sdk.payType))
						LoginPayHelper.pay(sdk.orderId, sdk.productInfo);
					else{
						intent.putExtra("punchboxFlag", "Login");
						intent.putExtra("productInfo", sdk.productInfo);
						intent.putExtra("yeePayOrderId", sdk.orderId);
						intent.setClass(UserManager.context, CKYeePayActivity.class);
						// Only these four pay types set yeePaySupport; any other value that is not
						// "alipay" starts the activity without that extra.
						if("".equals(sdk.payType))
							intent.putExtra("yeePaySupport", "");
						else if("CH_BANK".equals(sdk.payType))
							intent.putExtra("yeePaySupport", "CH_BANK");
						else if("CH_GAME".equals(sdk.payType))
							intent.putExtra("yeePaySupport", "CH_GAME");
						else if("CH_MOBILE".equals(sdk.payType))
							intent.putExtra("yeePaySupport", "CH_MOBILE");
						UserManager.context.startActivity(intent);
					}
				} else {					
		    		// A failed response forwards the raw data value to the handler with what set
		    		// to 90001.
		    		msg.obj = data;
		    		sdk.handler.sendMessage(msg);
				}
			} catch (Exception e) {
				// A missing data or order_id key, or data that is not a JSON object, is only
				// printed here, and the handler gets no message.
				e.printStackTrace();
			}
		}
	}
