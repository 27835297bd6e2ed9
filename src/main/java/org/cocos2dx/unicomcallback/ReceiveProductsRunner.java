/*
 * EgameAdapter.requestProductData posts this Runnable to the GL surface view, so
 * IapWrapper.didReceiveProducts gets the requested product string on the UI thread rather than
 * inside the request call.
 */
package org.cocos2dx.unicomcallback;

import org.cocos2dx.lib.IapWrapper;

final class ReceiveProductsRunner implements Runnable {

    @Override
    public void run() {
        IapWrapper.didReceiveProducts(products);
    }

    ReceiveProductsRunner(EgameAdapter adapter, String products) {
        this.adapter = adapter;
        this.products = products;
    }

    final private String products;
    final EgameAdapter adapter;
}
