/*
 * Runnable that shows a short toast with the strShareWeiboFailed string on the activity
 * ActivityHelper currently returns, so it can be posted to a thread that may show UI.
 */
package org.cocos2dx.ShareKit;

import android.content.Context;
import android.widget.Toast;

import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.ActivityHelper;

final class ShareFailedToastRunner implements Runnable {

    @Override
    public void run() {
        Context context = ActivityHelper.getActivity();
        Toast.makeText(context, R.string.strShareWeiboFailed, Toast.LENGTH_SHORT).show();
    }
}
