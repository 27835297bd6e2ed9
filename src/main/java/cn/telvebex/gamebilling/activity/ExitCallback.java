/*
 * Records the exit screen's answer in ExitDialogView's static flag and then finishes the exit
 * activity, so the answer is still readable after the activity is gone.
 */
package cn.telvebex.gamebilling.activity;

import cn.telvebex.gamebilling.flow.ResultListener;
import cn.telvebex.gamebilling.view.ExitDialogView;

final class ExitCallback implements ResultListener {

    final GameExitFinalActivity activity;

    ExitCallback(GameExitFinalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean exit) {
        ExitDialogView.setExitConfirmed(exit);
        activity.finish();
    }

}
