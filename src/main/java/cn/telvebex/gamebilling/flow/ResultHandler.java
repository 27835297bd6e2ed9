/*
 * Handles the connection check for the result flow: only code 0 attaches the activity to the
 * manager, and -1 or any other code changes nothing.
 */
package cn.telvebex.gamebilling.flow;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler {

    final ResultStartRunnable task;

    private final Activity activity;

    ResultHandler(ResultStartRunnable task, Activity activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == -1) {
        } else if (msg.what == 0) {
            BillingManager.getInstance().attachActivity(activity);
        }
    }

}
