/*
 * Dialog button listener that empties the text field of the ShareFacebookActivity it was built
 * with whenever the dialog button is clicked.
 */
package org.cocos2dx.ShareKit;

import android.content.DialogInterface;

final class FacebookClearListener implements DialogInterface.OnClickListener {

    FacebookClearListener(ShareFacebookActivity shareFacebookActivity) {
        activity = shareFacebookActivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.contentEdit.setText("");
    }

    final ShareFacebookActivity activity;
}
