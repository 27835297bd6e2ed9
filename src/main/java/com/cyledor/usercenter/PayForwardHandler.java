/*
 * Relays the no-login payment codes 90000 to 90003 unchanged, with the same obj, to
 * NologinPayHelper's handler; other codes are dropped.
 */
package com.cyledor.usercenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 将支付结果转发给NologinPayHelper的Handler。
 */
public final class PayForwardHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        // A fresh Message is needed because the incoming one is still in use during dispatch and
        // cannot be sent again.
        Message message = new Message();
        message.obj = msg.obj;
        super.handleMessage(msg);

        switch (msg.what) {
            case 90003:
                message.what = 90003;
                NologinPayHelper.mHandler.sendMessage(message);
                break;
            case 90000:
                message.what = 90000;
                NologinPayHelper.mHandler.sendMessage(message);
                break;
            case 90001:
                Log.d("test", "");
                message.what = 90001;
                NologinPayHelper.mHandler.sendMessage(message);
                break;
            case 90002:
                message.what = 90002;
                NologinPayHelper.mHandler.sendMessage(message);
            default:
                break;
        }
    }

}
