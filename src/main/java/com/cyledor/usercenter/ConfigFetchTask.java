/*
 * Fetches the "switchConfig" settings from the "unit" service in the background. On a successful
 * reply it stores the general, heartbeat and storage strings in the "CYLEDOR_SDK" shared
 * preferences, where DataHelper later reads "storage". The UserManager handler gets one message:
 * 80001 after storing, 80002 otherwise.
 */
package com.cyledor.usercenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigFetchTask extends AsyncTask {
    
	private UserManager manager;
	public ConfigFetchTask(UserManager manager) {
		this.manager = manager;
	}
    @Override
    protected final Object doInBackground(Object... args) {
    	
        String[] strings = (String[]) args;
        // The first argument must be a decimal number string, because it is passed to the request
        // as a long; a value that is not a number throws NumberFormatException.
        Log.d("test", ""+Long.valueOf(strings[0]));
        return SdkUtils.request(UserManager.appId, UserManager.appKey,
                "unit", "switchConfig", null, null,
                Long.valueOf(strings[0]), "2");
    }

    @Override
    protected final void onPostExecute(Object response) {
        String resp = (String) response;
        super.onPostExecute(response);
        Message msg = new Message();
        msg.what = 80002;
        try {
			JSONObject jObj = new JSONObject(resp);
			if (SdkUtils.isResultOk(jObj)) {
				Object data = jObj.get("data");
				JSONObject jData = new JSONObject(data.toString());
				String general = jData.getString("general");
				String heartbeat = jData.getString("heartbeat");
				String storage = jData.getString("storage");

				SharedPreferences prefsShare = UserManager.context.getSharedPreferences("CYLEDOR_SDK", Context.MODE_PRIVATE);
				prefsShare.edit().putString("general", general).commit();
				prefsShare.edit().putString("heartbeat", heartbeat).commit();
				prefsShare.edit().putString("storage", storage).commit(); 
				// Returning inside the try still runs the finally block, which sends this 80001
				// message.
				msg.what = 80001;
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally{
			manager.handler.sendMessage(msg);
		}
        
    }
}
