/*
 * Handles a payment result string posted with msg.what 1. It closes LoginPayHelper's progress,
 * cuts the memo and trade number out of the text, and has AlipayResult check it. A check result of
 * 1 shows an alert and posts 90001 with the order id to LoginPayHelper.mHandler. A result of 2
 * confirms or cancels the order through LoginPayHelper.nMan, depending on isSuccess. Any other
 * result shows the memo in an alert.
 */
package com.cyledor.usercenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class SignCheckHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The cast runs before the switch and outside the try, so a non-String obj throws here for
        // any what.
        String payResult = (String) msg.obj;
        switch (msg.what) {
            case 1:
                LoginPayHelper.closeProgress();
                try {
                    int memoIndex = payResult.indexOf("memo={");
                    // The start skips "memo=" and the brace after it, and the end is the
                    // "};result=" marker, so "memo={ok};result=..." gives "ok".
                    String memo = payResult.substring(memoIndex + "memo=".length() + 1, payResult
                            .indexOf("};result="));
                    int outTradeNoIndex = payResult.indexOf("out_trade_no=\"");
                    // The value runs between the opening quote after out_trade_no= and the quote
                    // before &subject=, so out_trade_no="123"&subject= gives 123. If a marker is
                    // absent, indexOf gives -1 and substring throws.
                    String out_trade_no = payResult.substring(outTradeNoIndex
                            + "out_trade_no=\"".length(), payResult.indexOf("\"&subject="));
                    Log.d("test", "--" + payResult + "--");
                    AlipayResult ailipay = new AlipayResult(payResult);
                    // The code is read just below: 1, 2, or anything else.
                    int errorcode = ailipay.verifyResult();
                    Message m = new Message();
                    m.what = 90001;
                    if (errorcode == 1) {
                        SdkUtils.showDialog((Activity) LoginPayHelper.mContext, "",
                                "",
                                android.R.drawable.ic_dialog_alert);
                        m.obj = LoginPayHelper.mOrder_id;
                        LoginPayHelper.mHandler.sendMessage(m);
                    } else if (errorcode == 2) {
                        boolean isSuccess = ailipay.isSuccess();
                        if (isSuccess) {
                            LoginPayHelper.nMan.confirmOrder(LoginPayHelper.mOrder_id,
                                    LoginPayHelper.mHandler);
                        } else {
                            LoginPayHelper.nMan.cancelOrder(LoginPayHelper.mOrder_id,
                                    LoginPayHelper.mHandler);
                        }
                    } else {
                        SdkUtils.showDialog((Activity) LoginPayHelper.mContext, "", memo,
                                android.R.drawable.ic_dialog_alert);
                    }
                } catch (Exception e) {
                    LoginPayHelper.nMan.cancelOrder(LoginPayHelper.mOrder_id,
                            LoginPayHelper.mHandler);
                }
                break;
            default:
                break;
        }

    }
}
