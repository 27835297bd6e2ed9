/*
 * Finishes the GameDialogActivity it was built with on any click; the clicked view is never looked
 * at.
 */
package cn.telvebex.gamebilling.activity;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {

    final GameDialogActivity activity;

    ClearClickListener(GameDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
