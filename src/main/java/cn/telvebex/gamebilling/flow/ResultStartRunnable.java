/*
 * Installs a ResultHandler bound to the activity, then starts the connect request. Unlike
 * OrderStartRunnable, it does not reset the manager first.
 */
package cn.telvebex.gamebilling.flow;

import android.app.Activity;

import cn.telvebex.gamebilling.request.ConnectRequest;

final class ResultStartRunnable implements Runnable {

    private final Activity activity;

    ResultStartRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BillingManager.getInstance().setHandler(new ResultHandler(this, activity));
        BillingManager.getInstance().startRequest(new ConnectRequest("cmgc.emag", "cmgc.emag"));
    }

}
