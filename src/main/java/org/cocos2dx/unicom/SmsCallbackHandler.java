/*
 * Receives the MultiModePay SMS callbacks for a purchase started by UnicomAdapter.addPayment,
 * which stores the product id in the static UnicomAdapter.productId that both methods read.
 * ButtonCLick only logs which dialog button was pressed. SmsResult maps the result code to success
 * or failure, notifies the game through a posted runner or notifyPayFailed, closes the progress
 * dialog and logs the outcome.
 */
package org.cocos2dx.unicom;

import com.soldebex.ui.MultiModePay;

import java.util.Hashtable;

import org.cocos2dx.lib.FlurryWrapper;
import org.cocos2dx.lib.ProductInfoBridge;
import org.cocos2dx.lib.ActivityHelper;

final class SmsCallbackHandler implements MultiModePay.SMSCallBack {

    @Override
    public void ButtonCLick(int id) {
        // Hashtable rejects null values, so putting a null product id below would throw; only a
        // marker event is logged instead.
        if (UnicomAdapter.productId == null) {
            FlurryWrapper.logEvent("product id is null in CUIAPAdapter ButtonCLick");
            return ;
        }

        Hashtable<String, String> baseParam = new Hashtable<String, String>();
        baseParam.put("ProductID", UnicomAdapter.productId);
        baseParam.put("ProductPrice", "" + ProductInfoBridge.getPrice(UnicomAdapter.productId));
        baseParam.put("UDID", ActivityHelper.getUID());

        String buttonName = "Unknown";

        // Ids 1 and 2 name the confirm and cancel buttons. Any other id is recorded as Unknown,
        // e.g. id 7 logs ClickedButton=Unknown.
        switch (id) {
            case 1:
                buttonName = "Sure";
                break;
            case 2:
                buttonName = "Cancel";
                break;
            default:
                break;
        }
        ActivityHelper.log("CUAdapter", "User Clicked " + buttonName);
        baseParam.put("ClickedButton", buttonName);
        FlurryWrapper.logEvent("CUIAPAdapter ButtonCLick", baseParam);
    }

    @Override
    public void SmsResult(int resultCode, String errorMsg) {

        String resultState = "Unknown";
        boolean isSucceed = false;

        // a timeout is treated as a successful payment as well
        switch (resultCode) {
            case 1:
                resultState = "Success";
                isSucceed = true;
                break;
            case 2:
                resultState = "Failed";
                break;
            case 3:
                resultState = "Timeout";
                isSucceed = true;
                break;
            case 4:
                resultState = "Cancel";
                break;
            default:
                break;
        }

        // PaySuccessRunner is posted to the GL surface view, so completion and its toast run on
        // the UI thread. Every other code, including an unrecognised one, goes through
        // notifyPayFailed.
        if (isSucceed) {
            ActivityHelper.getGLSurfaceView().post(new PaySuccessRunner());
        } else {
            UnicomAdapter.notifyPayFailed();
        }

        // The progress dialog is dismissed whatever the result, after the outcome has already been
        // queued.
        MultiModePay.getInstance().DismissProgressDialog();
        ActivityHelper.log("CUAdapter", "Pay result "+resultState);

        // Any exception while building or logging the analytics table, such as a null productId
        // rejected by Hashtable, is caught and printed, so it cannot escape the callback after the
        // result was reported.
        try {
            Hashtable<String, String> arg = new Hashtable<String, String>();
            arg.put("ProductID", UnicomAdapter.productId);
            arg.put("ProductPrice", "" + ProductInfoBridge.getPrice(UnicomAdapter.productId));
            arg.put("UDID", ActivityHelper.getUID());
            arg.put("Result", resultState);
            FlurryWrapper.logEvent("CUIAPAdapter smsResult", arg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    SmsCallbackHandler(UnicomAdapter adapter) {
        this.adapter = adapter;
    }

    final UnicomAdapter adapter;
}
