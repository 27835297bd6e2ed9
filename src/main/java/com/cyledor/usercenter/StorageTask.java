/*
 * Runs one storage request for UserManager on a background thread and reports it on the manager's
 * current handler. doInBackground turns the arguments into signed query parameters and calls
 * SdkUtils.request under "storage". onPostExecute turns the reply into one message.
 */
package com.cyledor.usercenter;

import android.os.AsyncTask;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存档数据异步请求类 (storage/get, list, latest, achieve, delete): the fields come as name, value pairs;
 * okCode when the server agrees, else okCode + 1; obj = the server's data.
 */
public final class StorageTask extends AsyncTask {

	private UserManager manager;
	private String action;
	private int okCode;

	public StorageTask(UserManager manager, String action, int okCode) {
		this.manager = manager;
		this.action = action;
		this.okCode = okCode;
	}

    @Override
    protected final Object doInBackground(Object... args) {
        String[] strings = (String[]) args;
        HashMap<String, String> p = new HashMap<String, String>();
        // Pairs are read two at a time, so an odd trailing name is dropped: {"key","a","version"}
        // sends only key=a. A repeated name keeps its last value.
        for (int i = 0; i + 1 < strings.length; i += 2) {
            p.put(strings[i], strings[i + 1]);
        }
        // The token is put in before addSignature, which computes "sign" from the map as it then
        // stands.
        p.put("login_token", manager.loginToken);
        UserManager.addSignature(p);
        return SdkUtils.request(UserManager.appId, UserManager.appKey,
                "storage", action, SdkUtils.toQueryString(p), manager.signKey, manager.version, manager.channel);
    }

    @Override
    protected final void onPostExecute(Object response) {
        String resp = (String) response;
        Message msg = new Message();
        // When handleResponse returns true, the reply is left to it and this method sends nothing
        // more.
        if (SdkUtils.handleResponse(resp, msg, manager.handler)) {
			return;
		}
		// Failure is the default: a parse error or a non-ok result leaves okCode + 1, for example
		// 30001 for get.
		msg.what = okCode + 1;
        try {
			JSONObject jObj = new JSONObject(resp);
			if (SdkUtils.isResultOk(jObj)) {
				msg.what = okCode;
			}
			// msg.what is already okCode here, so an ok reply whose data is missing makes get
			// throw and still reports okCode, with a null obj.
			msg.obj = jObj.get("data");
		} catch (JSONException e) {
			e.printStackTrace();
		} finally{
			// Sends on every path past handleResponse, including JSON errors.
			manager.handler.sendMessage(msg);
		}
    }
}
