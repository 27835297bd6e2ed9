/*
 * Dialog button listener for ShareFacebookActivity that first hides the picture frame and then
 * calls removePicture. The preview is gone from the layout by the time the attached picture is
 * dropped.
 */
package org.cocos2dx.ShareKit;

import android.content.DialogInterface;
import android.view.View;

final class FacebookResetListener implements DialogInterface.OnClickListener {

    FacebookResetListener(ShareFacebookActivity shareFacebookActivity) {
        activity = shareFacebookActivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.picFrame.setVisibility(View.GONE);
        activity.removePicture();
    }

    final ShareFacebookActivity activity;
}
