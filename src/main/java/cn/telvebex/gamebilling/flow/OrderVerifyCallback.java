/*
 * Handles the response of the order-relationship query for one app id. Success matches a marker
 * string, and failures go through a retry rule bounded by the manager's retry count.
 */
package cn.telvebex.gamebilling.flow;

import android.text.TextUtils;

import cn.telvebex.gamebilling.http.OrderQueryCallback;
import cn.telvebex.sdk.network.NetworkManager;

/**
 * 通过 wap 查询订购关系的回调
 */
final class OrderVerifyCallback extends OrderQueryCallback {

    final BillingManager manager;

    private final String appId;

    OrderVerifyCallback(BillingManager manager, String appId) {
        this.manager = manager;
        this.appId = appId;
    }

    @Override
    public void onFail(String reason) {
        // At a count of 3 or more the network is restored and the flow ends; below 3 the query is
        // issued again. This method does not change the count.
        if (manager.retryCount >= 3) {
            NetworkManager.restoreNetwork(manager.activity);
            BillingManager.finishFlow();
        } else {
            manager.queryOrderRelationship();
        }
    }

    @Override
    public void onSuccess(String result) {
        // For appId "42" the body must contain the marker ending in "_42_true" or "_42_false". An
        // empty body, or a body with neither marker, goes to onFail and so to the retry rule.
        if (TextUtils.isEmpty(result)) {
            onFail("Http result is null when try to verify order relationship...");
        } else if (result.contains("cmcc_emag_" + appId + "_true")) {
            BillingManager.onOrderVerified(manager, true);
        } else if (result.contains("cmcc_emag_" + appId + "_false")) {
            BillingManager.onOrderVerified(manager, false);
        } else {
            onFail("Http result is null when try to verify game player... and result is:" + result);
        }
    }

}
