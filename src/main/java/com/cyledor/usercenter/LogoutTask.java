/*
 * Logs the current user out in the background by sending the manager's login token to
 * "user"/"logout" with the session sign key, then passes the reply on the main thread to
 * UserManager.onLogoutResult.
 */
package com.cyledor.usercenter;

import android.os.AsyncTask;

import java.util.HashMap;

final class LogoutTask extends AsyncTask {

    private UserManager manager;

    LogoutTask(UserManager manager) {
        this.manager = manager;
    }

    @Override
    protected final Object doInBackground(Object... args) {
        
        // No arguments are read; the token comes from the manager.
        HashMap<String, String> p = new HashMap<String, String>();

        p.put("login_token", manager.loginToken);

        UserManager.addSignature(p);
        
        return SdkUtils.request(UserManager.appId, UserManager.appKey,
                "user", "logout", SdkUtils.toQueryString(p), manager.signKey, manager.version, manager.channel);
    }

    @Override
    protected final void onPostExecute(Object response) {
        String resp = (String) response;
        manager.onLogoutResult(resp, manager.handler);
    }
}
