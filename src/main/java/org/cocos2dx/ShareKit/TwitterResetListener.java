/*
 * Dialog button listener for SHKTwitterActivity that hides picFrame and then calls removePicture
 * to drop the attached picture.
 */
package org.cocos2dx.ShareKit;

import android.content.DialogInterface;
import android.view.View;

final class TwitterResetListener implements DialogInterface.OnClickListener {

    TwitterResetListener(SHKTwitterActivity shktwitteractivity) {
        activity = shktwitteractivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.picFrame.setVisibility(View.GONE);
        activity.removePicture();
    }

    final SHKTwitterActivity activity;
}
