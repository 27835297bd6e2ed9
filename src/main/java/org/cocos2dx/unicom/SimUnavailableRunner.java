/*
 * Runnable posted by UnicomAdapter.networkUnReachableNotify that shows a short strSimUnavailable
 * toast on the activity ActivityHelper currently returns.
 */
package org.cocos2dx.unicom;

import android.widget.Toast;

import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.ActivityHelper;

final class SimUnavailableRunner implements Runnable {

    @Override
    public void run() {
        Toast.makeText(ActivityHelper.getActivity(), R.string.strSimUnavailable, Toast.LENGTH_SHORT).show();
    }

    SimUnavailableRunner(UnicomAdapter adapter) {
        this.adapter = adapter;

    }

    final UnicomAdapter adapter;
}
