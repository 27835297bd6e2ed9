/*
 * Runnable posted after a successful or timed-out SMS payment. It completes the transaction for
 * UnicomAdapter.productId in IapWrapper and shows a long toast with the strPaySuccess string from
 * the current activity's resources.
 */
package org.cocos2dx.unicom;

import android.widget.Toast;

import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.IapWrapper;
import org.cocos2dx.lib.ActivityHelper;

final class PaySuccessRunner implements Runnable {

    @Override
    public void run() {
        IapWrapper.didCompleteTransaction(UnicomAdapter.productId);
        Toast.makeText(ActivityHelper.getActivity(), ActivityHelper.getActivity().getResources().getString(R.string.strPaySuccess), Toast.LENGTH_LONG).show();
    }
}
