/*
 * Dialog button listener for ShareActivity that hides picFrame and then calls removePicture, so
 * the preview disappears before the attachment is dropped.
 */
package org.cocos2dx.ShareKit;

import android.content.DialogInterface;
import android.view.View;

final class ShareResetListener implements DialogInterface.OnClickListener {

    ShareResetListener(ShareActivity shareactivity) {
        activity = shareactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.picFrame.setVisibility(View.GONE);
        activity.removePicture();
    }

    final ShareActivity activity;
}
