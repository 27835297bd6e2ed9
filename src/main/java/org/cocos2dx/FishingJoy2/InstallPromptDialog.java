/*
 * Shows the install prompt for a downloaded update, with OK handled by InstallConfirmListener and
 * Cancel by InstallCancelListener. It builds a dialog, so run() must execute on the UI thread.
 */
package org.cocos2dx.FishingJoy2;

import android.app.AlertDialog;

import org.cocos2dx.lib.ActivityHelper;

final class InstallPromptDialog
  implements Runnable
{
  final FishingJoyAutoUpdateNotifier notifier;

  InstallPromptDialog(FishingJoyAutoUpdateNotifier paramNotifier)
  {
    this.notifier = paramNotifier;
  }

  @Override
  public final void run()
  {
    new AlertDialog.Builder(ActivityHelper.getActivity()).setIcon(R.drawable.icon).setTitle(R.string.strPreInstallMessage).setPositiveButton(R.string.strAlertDialogOK, new InstallConfirmListener(this)).setNegativeButton(R.string.strAlertDialogCancel, new InstallCancelListener(this)).create().show();
  }
}
