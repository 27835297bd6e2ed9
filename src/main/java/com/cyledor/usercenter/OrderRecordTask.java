/*
 * Asks the "order"/"record" service for the user's order record and posts the outcome to the
 * UserManager handler: 40000 with the "url" field of data on success, 40001 with the raw data
 * otherwise. When handleResponse returns true, this method sends nothing more.
 */
package com.cyledor.usercenter;

import android.os.AsyncTask;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderRecordTask extends AsyncTask {
    
	private UserManager manager;
	public OrderRecordTask(UserManager manager) {
		this.manager = manager;
	}
    @Override
    protected final Object doInBackground(Object... args) {
    	
        String[] strings = (String[]) args;
        
        HashMap<String, String> p = new HashMap<String, String>();

        // The token comes from the first argument rather than from the manager, and no signature
        // is added.
        p.put("login_token", strings[0]); 
        
        return SdkUtils.request(UserManager.appId, UserManager.appKey,
                "order", "record", SdkUtils.toQueryString(p), manager.signKey, manager.version, manager.channel);
    }

    @Override
    protected final void onPostExecute(Object response) {
        String resp = (String) response;
        super.onPostExecute(response);
        Message msg = new Message();
        if (SdkUtils.handleResponse(resp, msg, manager.handler)) {
			return;
		}
		msg.what = 40001;
        // The finally block sends even when parsing throws; if data lacks "url" after 40000 was
        // set, the message goes out as 40000 with a null obj.
        try {
			JSONObject jObj = new JSONObject(resp);
			if (SdkUtils.isResultOk(jObj)) {
				msg.what = 40000;
				Object data = jObj.get("data");
				JSONObject jData = new JSONObject(data.toString());
				msg.obj = jData.get("url");
			}else{
				msg.obj = jObj.get("data");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally{
			manager.handler.sendMessage(msg);
		}  
        
    }
}
