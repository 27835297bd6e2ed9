/*
 * Handler that turns the what codes sent by the Twitter post and send threads into a short toast
 * on the activity. Code 0 shows the success text, and any other value, e.g. 1, shows the failure
 * text.
 */
package org.cocos2dx.ShareKit;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class TwitterResultHandler extends Handler {

    TwitterResultHandler(SHKTwitterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        String text;

        if (message.what == 0) {
            text = "Posted to Twitter";
        } else {
            text = "Post to Twitter failed";
        }
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    final SHKTwitterActivity activity;
}
