/*
 * Forwards pay results with codes 90000 to 90003 to LoginPayHelper's handler, keeping obj and
 * what.
 */
package com.cyledor.usercenter;

import android.os.Handler;
import android.os.Message;

/**
 * 将支付结果转发给LoginPayHelper的Handler。
 */
public final class LoginPayResultHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        // A fresh Message is needed because msg is still in use by this dispatch and cannot be
        // sent again.
        Message message = new Message();
        message.obj = msg.obj;
        super.handleMessage(msg);

        // Every other code is dropped without being forwarded.
        switch (msg.what) {
            case 90003:
            case 90000:
            case 90001:
            case 90002:
                message.what = msg.what;
                LoginPayHelper.mHandler.sendMessage(message);
                break;
            default:
                break;
        }
    }

}
