package org.cocos2dx.unicomcallback;

import com.selvalin.sdk.control.SelvaLin;

import org.cocos2dx.lib.ActivityHelper;
import org.cocos2dx.lib.IapWrapper;
import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.ProductInfoBridge;
import org.cocos2dx.lib.IapAdapter;

/**
 * Pays through SelvaLin by SMS, for SIMs whose operator code is 46003 (China Telecom). A
 * product's "CTPayCode" is the SelvaLin tool key; its name, price and fee code are the
 * toolName_, toolPrice_ and feeCode_ meta-data of that key.
 */
public final class EgameAdapter implements IapAdapter {

    static String productId = null;
    private static EgameAdapter instance = null;

    private EgameAdapter() {
    }

    /**
     * With no IMSI, or one not starting with 46003, SelvaLin is never initialised and IapWrapper
     * keeps whatever adapter it had before.
     */
    public static void initAdapter() {
        String simId = ActivityHelper.getIMSI();

        if (simId != null && simId.startsWith("46003")) {
            SelvaLin.init(ActivityHelper.getActivity(), NativeWrapper.getChannalIDString());
            SelvaLin.setSmsListener(new SmsResultListener());
            SelvaLin.setAidouListener(new AiDouResultListener());
            instance = new EgameAdapter();
            IapWrapper.setAdapter(instance);
        }
    }

    @Override
    public final void requestProductData(String products) {
        // No lookup is done here; the same string comes back later through the posted runner, not
        // within this call.
        ActivityHelper.getGLSurfaceView().post(new ReceiveProductsRunner(this, products));
    }

    /**
     * Status notifications are ignored by this adapter.
     */
    @Override
    public final void notifyStatus(int status) {
    }

    @Override
    public final void addPayment(String productId) {
        ActivityHelper.log("EgameAdapter", "addPayment " + productId);
        // Only one product is held at a time: a second addPayment before a result overwrites it.
        EgameAdapter.productId = productId;
        // The SelvaLin tool key is passed, not productId itself.
        SelvaLin.pay(ProductInfoBridge.getInfo(productId, "CTPayCode"));
    }

    @Override
    public final void networkUnReachableNotify() {
        ActivityHelper.getGLSurfaceView().post(new NetworkUnreachableRunner(this));
    }

    @Override
    public final boolean networkReachable() {
        return ActivityHelper.networkAvailable();
    }

    @Override
    public final String getName() {
        return "China-Telecom-SMS";
    }
}
