package org.cocos2dx.unicomcallback;

import android.widget.Toast;

import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.at;

final class NetworkUnreachableRunner implements Runnable {

    @Override
    public void run() {
        Toast.makeText(at.c(), R.string.strNetworkUnReachable, Toast.LENGTH_SHORT).show();
    }

    NetworkUnreachableRunner(EgameAdapter egameadapter) {
        adapter = egameadapter;
    }

    final EgameAdapter adapter;
}
