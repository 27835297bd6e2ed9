/*
 * Handles the confirm button of MessageDialog. The empty handler is enough because clicking an
 * AlertDialog button closes the dialog by itself.
 */
package org.cocos2dx.FishingJoy2;

import android.content.DialogInterface;

final class MessageDialogOkListener
  implements DialogInterface.OnClickListener
{
  final MessageDialog dialog;

  MessageDialogOkListener(MessageDialog paramMessageDialog)
  {
    this.dialog = paramMessageDialog;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
