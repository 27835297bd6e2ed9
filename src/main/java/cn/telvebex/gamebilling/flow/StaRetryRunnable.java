package cn.telvebex.gamebilling.flow;

import cn.telvebex.sdk.network.NetworkManager;

final class StaRetryRunnable implements Runnable {

    final StaCallback callback;

    StaRetryRunnable(StaCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        NetworkManager.restoreNetwork(callback.manager.activity);
    }

}
