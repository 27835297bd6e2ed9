/*
 * Handles the confirm button of UpdateFailedDialog. It is empty because clicking an AlertDialog
 * button already dismisses the dialog.
 */
package org.cocos2dx.FishingJoy2;

import android.content.DialogInterface;

final class UpdateFailedOkListener
  implements DialogInterface.OnClickListener
{
  final UpdateFailedDialog dialog;

  UpdateFailedOkListener(UpdateFailedDialog paramUpdateFailedDialog)
  {
    this.dialog = paramUpdateFailedDialog;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
