/*
 * The "No" answer of the Back-key discard prompt does nothing, so only the prompt closes and the
 * typed feedback remains.
 */
package org.cocos2dx.FishingJoy2;

import android.content.DialogInterface;

final class DialogNoListener
  implements DialogInterface.OnClickListener
{
  final BackKeyListener listener;

  DialogNoListener(BackKeyListener paramBackKeyListener)
  {
    this.listener = paramBackKeyListener;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
