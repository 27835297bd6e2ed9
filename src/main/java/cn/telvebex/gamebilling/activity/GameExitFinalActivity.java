/*
 * Shows an ExitDialogView as the whole content, wired to an ExitCallback bound to this activity,
 * and recycles that view when the activity is destroyed.
 */
package cn.telvebex.gamebilling.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.telvebex.gamebilling.view.ExitDialogView;

public class GameExitFinalActivity extends Activity {

    private ExitDialogView dialogView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogView = new ExitDialogView(this, new ExitCallback(this));
        setContentView(dialogView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialogView != null) dialogView.recycle();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back clears the shared exit-confirmed flag before the default back handling runs.
            ExitDialogView.setExitConfirmed(false);
        }
        return super.onKeyDown(keyCode, event);
    }

}
