/*
 * IapAdapter that carries out purchases as MultiModePay SMS payments. Only initAdapter creates and
 * registers it with IapWrapper, so initAdapter must run before addPayment can succeed. addPayment
 * stores the product in the static productId and opens the pay dialog with an SmsCallbackHandler.
 * That handler later reports success through PaySuccessRunner or failure through notifyPayFailed
 * and PayFailureRunner, and both read the same static field. Only one pending id is held, so a
 * second addPayment overwrites the first.
 */
package org.cocos2dx.unicom;

import com.soldebex.ui.MultiModePay;

import java.util.Hashtable;

import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.FlurryWrapper;
import org.cocos2dx.lib.ProductInfoBridge;
import org.cocos2dx.lib.IapWrapper;
import org.cocos2dx.lib.IapAdapter;
import org.cocos2dx.lib.ActivityHelper;

public final class UnicomAdapter implements IapAdapter {

    /**
     * Id of the purchase in progress, shared with this package's callback and runner classes. It
     * stays null until the first accepted addPayment.
     */
    static String productId = null;
    private static UnicomAdapter instance = null;

    private UnicomAdapter() {
    }

    public static void notifyPayFailed() {
        ActivityHelper.getGLSurfaceView().post(new PayFailureRunner());
    }

    public static void initAdapter() {
        String simId = ActivityHelper.getIMSI();

        // only registered for SIMs whose operator code is 46001 (China Unicom)
        if (simId != null && simId.startsWith("46001")) {
            instance = new UnicomAdapter();
            IapWrapper.setAdapter(instance);
        }
    }

    @Override
    public final void requestProductData(String products) {
        ActivityHelper.getGLSurfaceView().post(new ReceiveProductsRunner(this, products));
    }

    @Override
    public final void notifyStatus(int status) {
    }

    @Override
    public final void addPayment(String productId) {
        // instance is set only by initAdapter, so without a prior registration the request fails
        // at once instead of opening the pay dialog.
        if (instance == null) {
            IapWrapper.didFailTransaction(productId);
            return;
        }

        ActivityHelper.log("CUAdapter", "addPayment " + productId);
        UnicomAdapter.productId = productId;
        // Pay code, name and price are all looked up in ProductInfoBridge by the same id, and the
        // price is turned into a String by concatenation.
        String payCode = ProductInfoBridge.getInfo(productId, "CUPayCode");
        String payName = ProductInfoBridge.getName(productId);
        String price = "" + ProductInfoBridge.getPrice(productId);

        MultiModePay.getInstance().setEnableSend(true);
        MultiModePay.getInstance().sms(ActivityHelper.getActivity(),
                                        "示例工作室",
                                        "400 000 0000",
                                        ActivityHelper.getActivity().getResources().getString(R.string.app_name),
                                        payName,
                                        price,
                                        payCode,
                                        new SmsCallbackHandler(this));
        // Logging errors are caught and printed so they cannot break off addPayment after the
        // payment dialog has already been opened.
        try {

            Hashtable<String, String> arg = new Hashtable<String, String>();
            arg.put("ProductID", UnicomAdapter.productId);
            arg.put("ProductPrice", "" + ProductInfoBridge.getPrice(UnicomAdapter.productId));
            arg.put("UDID", ActivityHelper.getUID());
            FlurryWrapper.logEvent("CUIAPAdapter addPayment", arg);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

  @Override
  public final void networkUnReachableNotify() {
        // Posting to the GL surface view makes the toast run on the UI thread via View.post.
        ActivityHelper.getGLSurfaceView().post(new SimUnavailableRunner(this));
    }

  @Override
  public final boolean networkReachable() {
        String simId = ActivityHelper.getIMSI();
        // Any IMSI longer than 10 characters counts as reachable, so a null or 9-character IMSI
        // returns false; the operator prefix that initAdapter checks is not tested here.
        return (simId != null && simId.length() > 10);

    }

  @Override
  public final String getName() {
        return  "China-Unicom-SMS";
    }
}
