/*
 * Shows an alert titled with the update-failed string and the given message. Its one confirm
 * button only closes the alert. It builds a dialog, so run() must execute on the UI thread.
 */
package org.cocos2dx.FishingJoy2;

import android.app.AlertDialog;

import org.cocos2dx.lib.ActivityHelper;

final class UpdateFailedDialog
  implements Runnable
{
  final FishingJoyAutoUpdateNotifier notifier;
  private final String message;

  UpdateFailedDialog(FishingJoyAutoUpdateNotifier paramNotifier, String paramString)
  {
    this.notifier = paramNotifier;
    this.message = paramString;
  }

  @Override
  public final void run()
  {
    new AlertDialog.Builder(ActivityHelper.getActivity()).setIcon(R.drawable.icon).setTitle(R.string.strUpdateFailedMessage).setMessage(this.message).setPositiveButton(R.string.strAlertDialogConfirm, new UpdateFailedOkListener(this)).create().show();
  }
}
