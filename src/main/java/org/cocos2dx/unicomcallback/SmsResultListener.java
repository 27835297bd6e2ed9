package org.cocos2dx.unicomcallback;

import cn.game189.sms.f;

import org.cocos2dx.lib.IapWrapper;

final class SmsResultListener implements f {

    @Override
    public void smsOK(String orderinfo, String paycode) {
        IapWrapper.didCompleteTransaction(EgameAdapter.productId);
    }

    @Override
    public void smsCancel(String orderinfo, int code, String paycode) {
        IapWrapper.didFailTransaction(EgameAdapter.productId);
    }

    @Override
    public void smsFail(String orderinfo, int code, String paycode) {
        IapWrapper.didFailTransaction(EgameAdapter.productId);
    }
}
