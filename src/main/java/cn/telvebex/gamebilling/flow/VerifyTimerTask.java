/*
 * Timer task that checks the order on each tick. A confirmed order, or a lost network, stops the
 * timer; on the first try over CMWAP it restarts the manager's request. Otherwise it counts
 * another verification attempt and stops the timer once the manager's state is 4.
 */
package cn.telvebex.gamebilling.flow;

import java.util.TimerTask;

import cn.telvebex.sdk.network.NetworkManager;
import cn.telvebex.sdk.util.CommonUtil;
import cn.telvebex.sdk.util.NetworkType;

/**
 * 校验订单
 */
final class VerifyTimerTask extends TimerTask {

    final BillingManager manager;

    VerifyTimerTask(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (manager.isOrderConfirmed()) {
            // Cancelling from inside run lets the current tick finish but prevents later ones; the
            // timer reference is released only afterwards.
            manager.getTimer().cancel();
            manager.releaseTimer();
            // The order is queried only when the order state is "RO_NO"; otherwise the timer stops
            // without a query.
            if ("RO_NO".equals(BillingManager.getOrderState()))
                BillingManager.queryOrder(BillingManager.getInstance().getBillingCode(), new VerifyCallback(this));
        } else if (!CommonUtil.isNetworkAvailable(manager.activity)) {
            // The network is restored only if it was changed; the error is reported after the
            // timer stops.
            if (BillingManager.isNetworkChanged()) NetworkManager.restoreNetwork(manager.activity);
            manager.getTimer().cancel();
            manager.releaseTimer();
            BillingManager.onNetworkError();
        } else if (manager.retryCount == 0 && BillingManager.getNetworkType() == NetworkType.CMWAP) {
            // Restarts the stored request only while retryCount is 0 and the network is CMWAP.
            manager.startRequest(manager.request);
        } else {
            if (manager.getState() == 4) {
                manager.getTimer().cancel();
                manager.releaseTimer();
            }

            // Counted on every tick that reaches this branch, including the one that stops the
            // timer.
            manager.verifyTimes++;
        }
    }

}
