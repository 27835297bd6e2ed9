/*
 * Runnable that defers a share request: when run, it passes the Hashtable given at construction
 * unchanged to TwitterManager.handleShareItem.
 */
package org.cocos2dx.ShareKit;

import java.util.Hashtable;

final class ShareTableRunner implements Runnable {
    @Override
    public final void run() {
        TwitterManager.handleShareItem(this.params);
    }

    ShareTableRunner(Hashtable hashtable) {
        this.params = hashtable;
    }

    private final Hashtable params;
}
