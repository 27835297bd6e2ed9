package org.cocos2dx.unicom;

import org.cocos2dx.lib.IapWrapper;

final class ReportOrderRunner implements Runnable {

    @Override
    public void run() {
        IapWrapper.didReceiveProducts(message);
    }

    ReportOrderRunner(UnicomAdapter unicomadapter, String s) {
        adapter = unicomadapter;
        message = s;
    }

    final private String message;
    final UnicomAdapter adapter;
}
