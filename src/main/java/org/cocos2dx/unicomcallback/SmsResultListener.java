package org.cocos2dx.unicomcallback;

import cn.game189.sms.f;

import org.cocos2dx.lib.af;

final class SmsResultListener implements f {

    @Override
    public void smsOK(String orderinfo, String paycode) {
        af.e(EgameAdapter.productId);
    }

    @Override
    public void smsCancel(String orderinfo, int code, String paycode) {
        af.d(EgameAdapter.productId);
    }

    @Override
    public void smsFail(String orderinfo, int code, String paycode) {
        af.d(EgameAdapter.productId);
    }
}
