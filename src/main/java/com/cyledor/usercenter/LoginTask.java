/*
 * Logs a user in off the main thread. doInBackground builds the login parameters from ten
 * positional strings, signs them and calls the "user"/"login" service. onPostExecute then passes
 * the reply, on the main thread, to UserManager.onLoginResult with the manager's handler.
 */
package com.cyledor.usercenter;

import android.os.AsyncTask;

import java.util.HashMap;

final class LoginTask extends AsyncTask {

    private UserManager manager;

    LoginTask(UserManager manager) {
        this.manager = manager;
    }

    /*
     * user_name 用户名
     * password 密码
     * platform 平台
     * email 邮箱
     * nickname 昵称
     * phone 手机号
     * from_id 推荐人
     * gender 性别
     * age 年龄
     * avatar 玩家头像
     */
    @Override
    protected final Object doInBackground(Object... args) {
        
        // args must hold at least ten strings in the order listed above; a shorter array throws
        // ArrayIndexOutOfBoundsException on the background thread.
        String[] strings = (String[]) args;
        
        HashMap<String, String> p = new HashMap<String, String>();

        p.put("user_name", strings[0]);
        p.put("password", SdkUtils.encryptPassword(strings[1]));
        p.put("platform", strings[2]);
        p.put("email", strings[3]);
        p.put("nickname", strings[4]);
        p.put("phone", strings[5]);
        p.put("from_id", strings[6]);
        p.put("gender", strings[7]);
        p.put("age", strings[8]);
        p.put("avatar", strings[9]);

        p = UserManager.addSignature(p);
        
        // No sign key is passed here, unlike the logged-in calls that use manager.signKey.
        return SdkUtils.request(UserManager.appId, UserManager.appKey,
                "user", "login", SdkUtils.toQueryString(p), null, manager.version, manager.channel);
    }

    @Override
    protected final void onPostExecute(Object response) {
        String resp = (String) response;
        manager.onLoginResult(resp, manager.handler);
    }
}
