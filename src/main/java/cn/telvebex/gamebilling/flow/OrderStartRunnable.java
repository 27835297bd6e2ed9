/*
 * Starts an order flow in a fixed order: reset the manager, install a NetworkCheckHandler bound to
 * the activity, then start the connect request, so the handler is in place before the request
 * runs.
 */
package cn.telvebex.gamebilling.flow;

import android.app.Activity;

import cn.telvebex.gamebilling.request.ConnectRequest;

final class OrderStartRunnable implements Runnable {

    private final Activity activity;

    OrderStartRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BillingManager.reset(BillingManager.getInstance());
        BillingManager.getInstance().setHandler(new NetworkCheckHandler(this, activity));
        BillingManager.getInstance().startRequest(new ConnectRequest("cmgc.emag", "cmgc.emag"));
    }

}
