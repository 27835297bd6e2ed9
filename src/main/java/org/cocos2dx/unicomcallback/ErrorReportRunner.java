package org.cocos2dx.unicomcallback;

import org.cocos2dx.lib.IapWrapper;

final class ErrorReportRunner implements Runnable {

    @Override
    public void run() {
        IapWrapper.didReceiveProducts(errMsg);
    }

    ErrorReportRunner(EgameAdapter egameadapter, String s) {
        adapter = egameadapter;
        errMsg = s;
    }

    final private String errMsg;
    final EgameAdapter adapter;
}
