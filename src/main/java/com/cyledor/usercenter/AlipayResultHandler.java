/*
 * Handles the Alipay callback message with what 1 for the no-login payment flow. It closes the
 * progress dialog and verifies the returned text with AlipayResult. Then, using the order id and
 * handler kept in NologinPayHelper, it confirms the order, cancels it, reports 90001 or shows a
 * dialog. Other message codes are ignored.
 */
package com.cyledor.usercenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AlipayResultHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        String payResult = (String) msg.obj;
        switch (msg.what) {
            case 1:
                NologinPayHelper.closeProgress();
                try {
                    int memoIndex = payResult.indexOf("memo={");
                    // The extra one after "memo=" skips the opening brace, so
                    // "memo={text};result=..." yields "text"; a missing "};result=" marker throws
                    // and falls to the cancel branch below.
                    String memo = payResult.substring(memoIndex + "memo=".length() + 1, payResult
                            .indexOf("};result="));
                    int outTradeNoIndex = payResult.indexOf("out_trade_no=\"");
                    String out_trade_no = payResult.substring(outTradeNoIndex
                            + "out_trade_no=\"".length(), payResult.indexOf("\"&subject="));
                    Log.d("test", "--" + payResult + "--");
                    AlipayResult ailipay = new AlipayResult(payResult);
                    int errorcode = ailipay.verifyResult();
                    Message m = new Message();
                    m.what = 90001;
                    // The signature check failed, so after the alert the caller's handler gets
                    // 90001 with the order id, the same code the Yeepay flow sends for a failed
                    // payment.
                    if (errorcode == 1) {
                        SdkUtils.showDialog((Activity) NologinPayHelper.mContext, "",
                                "",
                                android.R.drawable.ic_dialog_alert);
                        m.obj = NologinPayHelper.mOrder_Id;
                        NologinPayHelper.mHandler.sendMessage(m);
                    } else if (errorcode == 2) {
                        // The signature passed, so the 9000 status decides whether the order is
                        // confirmed or cancelled on the server.
                        boolean isSuccess = ailipay.isSuccess();
                        if (isSuccess) {
                            NologinPayHelper.nMan.confirmOrder(NologinPayHelper.mOrder_Id,
                                    NologinPayHelper.mHandler);
                        } else {
                            NologinPayHelper.nMan.cancelOrder(NologinPayHelper.mOrder_Id,
                                    NologinPayHelper.mHandler);
                        }
                    } else {
                        SdkUtils.showDialog((Activity) NologinPayHelper.mContext, "", memo,
                                android.R.drawable.ic_dialog_alert);
                    }
                } catch (Exception e) {
                    NologinPayHelper.nMan.cancelOrder(NologinPayHelper.mOrder_Id,
                            NologinPayHelper.mHandler);
                }
                break;
            default:
                break;
        }

    }
}
