package org.cocos2dx.ShareKit;

import android.content.DialogInterface;

final class ShareResetListener implements DialogInterface.OnClickListener {

    ShareResetListener(ShareActivity shareactivity) {
        activity = shareactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.picFrame.setVisibility(8);
        activity.removePicture();
    }

    final ShareActivity activity;
}
