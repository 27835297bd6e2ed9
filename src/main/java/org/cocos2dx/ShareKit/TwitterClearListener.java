/*
 * Dialog button listener that sets the SHKTwitterActivity's contentEdit to an empty string when
 * its button is clicked.
 */
package org.cocos2dx.ShareKit;

import android.content.DialogInterface;

final class TwitterClearListener implements DialogInterface.OnClickListener {

    TwitterClearListener(SHKTwitterActivity shktwitteractivity) {
        activity = shktwitteractivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.contentEdit.setText("");
    }

    final SHKTwitterActivity activity;
}
