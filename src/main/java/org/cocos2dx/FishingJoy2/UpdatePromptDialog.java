/*
 * Shows the new-version prompt, with OK going to UpdateDownloadListener and Cancel to
 * UpdateCancelListener. The activity passed in is forwarded to UpdateDownloadListener for the
 * DownloadManager service, while the builder uses ActivityHelper's current activity.
 */
package org.cocos2dx.FishingJoy2;

import android.app.Activity;
import android.app.AlertDialog;

import org.cocos2dx.lib.ActivityHelper;

final class UpdatePromptDialog
  implements Runnable
{
  final FishingJoyAutoUpdateNotifier notifier;
  private final Activity activity;

  UpdatePromptDialog(FishingJoyAutoUpdateNotifier paramNotifier, Activity paramActivity)
  {
    this.notifier = paramNotifier;
    this.activity = paramActivity;
  }

  @Override
  public final void run()
  {
    new AlertDialog.Builder(ActivityHelper.getActivity()).setIcon(R.drawable.icon).setTitle(R.string.strNewVersionMessage).setPositiveButton(R.string.strAlertDialogOK, new UpdateDownloadListener(this, this.activity)).setNegativeButton(R.string.strAlertDialogCancel, new UpdateCancelListener(this)).create().show();
  }
}
