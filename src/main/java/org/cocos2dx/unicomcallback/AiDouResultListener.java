/*
 * Maps an AiDouListener result onto IapWrapper for the id held in EgameAdapter.productId. Code 0
 * completes the transaction, and every other code, e.g. 1 or -1, fails it. msg and toolKey are
 * ignored.
 */
package org.cocos2dx.unicomcallback;

import com.selvalin.sdk.control.AiDouListener;

import org.cocos2dx.lib.IapWrapper;

final class AiDouResultListener implements AiDouListener {
    @Override
    public void onResult(int resultCode, String msg, String toolKey) {
        switch (resultCode) {
            case 0:
                IapWrapper.didCompleteTransaction(EgameAdapter.productId);
                break;
            default:
                IapWrapper.didFailTransaction(EgameAdapter.productId);
                break;
        }
    }
}
