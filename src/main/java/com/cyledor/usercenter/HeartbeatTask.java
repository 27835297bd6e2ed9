/*
 * Sends a signed heartbeat to the "user" service with the user id, user name and login time, taken
 * in that order from the first three string arguments; the result of the call is discarded.
 */
package com.cyledor.usercenter;

import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;

/**
 * 玩家在线时长统计上报（心跳）
 */
final class HeartbeatTask extends AsyncTask {
	
    HeartbeatTask(UserManager manager) {
    	
	}

    @Override
    protected final Object doInBackground(Object... args) {
        
        String[] strings = (String[]) args;
        
        HashMap<String, String> p = new HashMap<String, String>();

        p.put("user_id", strings[0]);
        p.put("user_name", strings[1]);
        p.put("login_time", strings[2]);
        
        p = UserManager.addSignature(p);
        
        Log.d("timer", "-----------------Timer---------------------");
        SdkUtils.send("user", "heartbeat", p);
        return null;
    }
}
