/*
 * The "No" answer of the close-button confirmation does nothing, so the prompt closes and the
 * feedback dialog stays open with its text.
 */
package org.cocos2dx.FishingJoy2;

import android.content.DialogInterface;

final class CloseConfirmNoListener
  implements DialogInterface.OnClickListener
{
  final CloseButtonListener listener;

  CloseConfirmNoListener(CloseButtonListener paramCloseButtonListener)
  {
    this.listener = paramCloseButtonListener;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
