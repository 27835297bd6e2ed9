/*
 * Shows a one-button alert with the given text. As a Runnable it can be posted to the UI thread,
 * where dialogs have to be built. The confirm listener does nothing, so clicking it just closes
 * the alert.
 */
package org.cocos2dx.FishingJoy2;

import android.app.AlertDialog;

import org.cocos2dx.lib.ActivityHelper;

final class MessageDialog
  implements Runnable
{
  private final String message;

  MessageDialog(String paramString)
  {
    this.message = paramString;
  }

  @Override
  public final void run()
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(ActivityHelper.getActivity());
    localBuilder.setMessage(this.message);
    localBuilder.setPositiveButton(R.string.strAlertDialogConfirm, new MessageDialogOkListener(this));
    localBuilder.create().show();
  }
}
