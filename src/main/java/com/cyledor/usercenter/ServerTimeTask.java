/*
 * Saves the app and secret keys, fetches the server time and records its offset from the device
 * clock, then chains a ConfigFetchTask. doInBackground stores both keys in sdk.prefs and calls
 * "unit"/"serverTime" with API version "2". onPostExecute computes server seconds minus local
 * seconds, persists the result as timeDifference in the CYLEDOR_SDK preferences and passes it on.
 * A failure posts a message with what set to 80002 to sdk.handler.
 */
package com.cyledor.usercenter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import org.json.JSONObject;

public final class ServerTimeTask extends AsyncTask{
		private UserManager sdk;
		public ServerTimeTask(UserManager sdk){
			this.sdk=sdk;
		}
		
		@Override
		protected  Object doInBackground(Object... params) {
			// key[0] is saved as app_key and key[1] as secret_key, so execute needs at least two
			// strings.
			String[] key=(String[]) params;
			sdk.prefs.edit().putString("app_key", key[0]).commit();
			sdk.prefs.edit().putString("secret_key", key[1]).commit();
			return SdkUtils.request(UserManager.appKey, UserManager.secretKey, "unit", "serverTime", null, null,0L, "2");
		}

		@Override
		protected void onPostExecute(Object result) {
			String jsonString = (String) result;
			Message msg = new Message();
			msg.what = 80002;

			try {
				JSONObject jsonRet = new JSONObject(jsonString);
				if (SdkUtils.isSuccess(jsonRet)) {
					//计算服务器时间与本地时间差值
					long localTime = System.currentTimeMillis() / 1000;//格式要与服务器时间格式一致
					Long serverTime = Long.parseLong(jsonRet.get("data").toString());
					// For example, a server value of 1000 and a local value of 990 give +10,
					// meaning the server is ten seconds ahead.
					long timeDifference = serverTime-localTime;
					Log.d("test","timeDifference+"+timeDifference);
					//将差值存储在sp中
					UserManager.context.getSharedPreferences("CYLEDOR_SDK", Context.MODE_PRIVATE).edit().putLong("timeDifference", timeDifference).commit();
					new ConfigFetchTask(sdk).execute(new String[] { String.valueOf(timeDifference) });
				}else {					
					sdk.handler.sendMessage(msg);
				}
			} catch (Exception e) {
				// A non-numeric data value or any other parse failure sends the same 80002 message
				// as an unsuccessful response.
				sdk.handler.sendMessage(msg);
			}
		}
	}
