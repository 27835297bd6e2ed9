/*
 * Runnable that shows a short strNetworkUnReachable toast on the activity ActivityHelper currently
 * returns. It keeps the EgameAdapter passed to its constructor.
 */
package org.cocos2dx.unicomcallback;

import android.widget.Toast;

import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.ActivityHelper;

final class NetworkUnreachableRunner implements Runnable {

    @Override
    public void run() {
        Toast.makeText(ActivityHelper.getActivity(), R.string.strNetworkUnReachable, Toast.LENGTH_SHORT).show();
    }

    NetworkUnreachableRunner(EgameAdapter adapter) {
        this.adapter = adapter;
    }

    final EgameAdapter adapter;
}
