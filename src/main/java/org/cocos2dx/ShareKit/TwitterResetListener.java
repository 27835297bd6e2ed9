package org.cocos2dx.ShareKit;

import android.content.DialogInterface;

final class TwitterResetListener implements DialogInterface.OnClickListener {

    TwitterResetListener(SHKTwitterActivity shktwitteractivity) {
        activity = shktwitteractivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.picFrame.setVisibility(8);
        activity.removePicture();
    }

    final SHKTwitterActivity activity;
}
