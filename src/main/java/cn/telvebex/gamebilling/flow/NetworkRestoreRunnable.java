/*
 * Restores the device network for the manager's activity; StaCallback posts it with a 5000 ms
 * delay.
 */
package cn.telvebex.gamebilling.flow;

import cn.telvebex.sdk.network.NetworkManager;

final class NetworkRestoreRunnable implements Runnable {

    final StaCallback callback;

    NetworkRestoreRunnable(StaCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        NetworkManager.restoreNetwork(callback.manager.activity);
    }

}
