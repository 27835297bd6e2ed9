/*
 * Runnable that, when run, passes the product string it was built with to
 * IapWrapper.didReceiveProducts.
 */
package org.cocos2dx.unicom;

import org.cocos2dx.lib.IapWrapper;

final class ReceiveProductsRunner implements Runnable {

    @Override
    public void run() {
        IapWrapper.didReceiveProducts(products);
    }

    ReceiveProductsRunner(UnicomAdapter adapter, String products) {
        this.adapter = adapter;
        this.products = products;
    }

    final private String products;
    final UnicomAdapter adapter;
}
