/*
 * Handles the response of the submission started by submitSta. On failure it retries while the
 * manager's retry count is below 3; on success it restores the network five seconds later.
 */
package cn.telvebex.gamebilling.flow;

import cn.telvebex.gamebilling.http.StaSubmitCallback;
import cn.telvebex.sdk.network.NetworkManager;

final class StaCallback extends StaSubmitCallback {

    final BillingManager manager;

    StaCallback(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFail(String reason) {
        if (manager.retryCount >= 3) {
            NetworkManager.restoreNetwork(manager.activity);
            BillingManager.finishFlow();
        } else {
            manager.submitSta();
        }
    }

    @Override
    public void onSuccess(String result) {
        // Posted on the manager's handler with a delay of 5000 ms.
        BillingManager.getInstance().getHandler().postDelayed(new NetworkRestoreRunnable(this), 5000);
    }

}
