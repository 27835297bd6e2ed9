package org.cocos2dx.unicom;

import android.widget.Toast;

import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.af;
import org.cocos2dx.lib.at;

final class PaySuccessRunner implements Runnable {

    @Override
    public void run() {
        af.e(UnicomAdapter.productId);
        Toast.makeText(at.c(), at.c().getResources().getString(R.string.strPaySuccess), Toast.LENGTH_LONG).show();
    }
}
