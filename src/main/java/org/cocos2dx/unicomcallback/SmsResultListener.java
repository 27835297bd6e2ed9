/*
 * Implements f by reporting EgameAdapter.productId to IapWrapper. smsOK completes the transaction,
 * while smsCancel and smsFail both report it as failed. The game therefore sees a cancelled
 * payment the same way as an error, and the pay point, code and paycode arguments are not used.
 */
package org.cocos2dx.unicomcallback;

import cn.game189.sms.f;

import org.cocos2dx.lib.IapWrapper;

final class SmsResultListener implements f {

    @Override
    public void smsOK(String payPoint, String paycode) {
        IapWrapper.didCompleteTransaction(EgameAdapter.productId);
    }

    @Override
    public void smsCancel(String payPoint, int code, String paycode) {
        IapWrapper.didFailTransaction(EgameAdapter.productId);
    }

    @Override
    public void smsFail(String payPoint, int code, String paycode) {
        IapWrapper.didFailTransaction(EgameAdapter.productId);
    }
}
