/*
 * Runnable posted by UnicomAdapter.notifyPayFailed that reports UnicomAdapter.productId to
 * IapWrapper as a failed transaction and then shows a long fixed toast.
 */
package org.cocos2dx.unicom;

import android.widget.Toast;

import org.cocos2dx.lib.IapWrapper;
import org.cocos2dx.lib.ActivityHelper;

final class PayFailureRunner  implements Runnable {

    @Override
    public void run() {
        IapWrapper.didFailTransaction(UnicomAdapter.productId);
        Toast.makeText(ActivityHelper.getActivity(), "支付失败" , Toast.LENGTH_LONG).show();
    }
}
