/*
 * Reacts to the connection-check result. -1 reports a network error. Any other code attaches the
 * activity and, unless the billing code is already paid, a switch is under way or the order is
 * confirmed, acts by network type.
 */
package cn.telvebex.gamebilling.flow;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import cn.telvebex.sdk.network.NetworkManager;
import cn.telvebex.sdk.util.NetworkType;

final class NetworkCheckHandler extends Handler {

    final OrderStartRunnable task;

    private final Activity activity;

    NetworkCheckHandler(OrderStartRunnable task, Activity activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == -1) {
            BillingManager.onNetworkError();
        } else {
            BillingManager.getInstance().attachActivity(activity);
            // All three guards must be false before the network is touched, so a repeated check
            // during a switch or after confirmation does nothing.
            if (!BillingManager.isPaid(BillingManager.getInstance().getBillingCode()) && !(BillingManager.isSwitching() || BillingManager.getInstance().isOrderConfirmed())) {
                NetworkType network = BillingManager.getNetworkType();
                // On CMWAP the order relationship is queried directly.
                if (NetworkType.CMWAP == network) {
                    BillingManager.getInstance().queryOrderRelationship();
                } else if (NetworkType.WIFI == network) {
                    // On WIFI the handler only disables Wi-Fi when it is on; it starts no query in
                    // this branch.
                    WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
                    if (wifi.isWifiEnabled()) wifi.setWifiEnabled(false);
                } else {
                    // Any other network type is handed to NetworkManager to switch networks.
                    NetworkManager.switchNetwork(activity);
                }
            }
        }
    }

}
