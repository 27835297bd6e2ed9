package org.cocos2dx.unicomcallback;

import org.cocos2dx.lib.IapWrapper;

final class ReceiveProductsRunner implements Runnable {

    @Override
    public void run() {
        IapWrapper.didReceiveProducts(products);
    }

    ReceiveProductsRunner(EgameAdapter egameAdapter, String products) {
        adapter = egameAdapter;
        this.products = products;
    }

    final private String products;
    final EgameAdapter adapter;
}
