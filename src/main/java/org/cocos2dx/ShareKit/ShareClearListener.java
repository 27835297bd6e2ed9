/*
 * Dialog button listener that clears the contentEdit field of the ShareActivity it was constructed
 * with whenever the button is clicked.
 */
package org.cocos2dx.ShareKit;

import android.content.DialogInterface;

final class ShareClearListener implements DialogInterface.OnClickListener {

    ShareClearListener(ShareActivity sharectivity){
        activity = sharectivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.contentEdit.setText("");
    }

    final ShareActivity activity;
}
