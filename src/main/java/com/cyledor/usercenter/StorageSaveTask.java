/*
 * Saves one storage entry for the logged-in user. doInBackground signs the key, version and data
 * arguments together with the manager's login token and calls "storage"/"save". onPostExecute
 * posts 30004 on success or 30005 otherwise to the UserManager handler, carrying the reply's data
 * field either way.
 */
package com.cyledor.usercenter;

import android.os.AsyncTask;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class StorageSaveTask extends AsyncTask {
    
	private UserManager manager;
	public StorageSaveTask(UserManager manager) {
		this.manager = manager;
	}
    @Override
    protected final Object doInBackground(Object... args) {
    	
        String[] strings = (String[]) args;
        
        HashMap<String, String> p = new HashMap<String, String>();
        p.put("key", strings[0]); 
        // This "version" is the entry version from the second argument, separate from
        // manager.version sent with the request.
        p.put("version", strings[1]); 
        p.put("data", strings[2]); 
        p.put("login_token", manager.loginToken);
        UserManager.addSignature(p);
        
        return SdkUtils.request(UserManager.appId, UserManager.appKey,
                "storage", "save", SdkUtils.toQueryString(p), manager.signKey, manager.version, manager.channel);
    }

    @Override
    protected final void onPostExecute(Object response) {
        String resp = (String) response;
        super.onPostExecute(response);
        Message msg = new Message();
        if (SdkUtils.handleResponse(resp, msg, manager.handler)) {
			return;
		}
		msg.what = 30005;
        // The finally block sends even when parsing throws, so a reply without a data field yields
        // a message with a null obj.
        try {
			JSONObject jObj = new JSONObject(resp);
			if (SdkUtils.isResultOk(jObj)) {
				msg.what = 30004;
			}
			msg.obj = jObj.get("data");
		} catch (JSONException e) {
			e.printStackTrace();
		} finally{
			manager.handler.sendMessage(msg);
		}  
        
    }
}
