/*
 * Handles the "Yes" answer of the Back-key discard prompt. Like CloseConfirmYesListener, it resets
 * the feedback state in FeedbackDialogHelper and then dismisses the shared feedback dialog.
 */
package org.cocos2dx.FishingJoy2;

import android.content.DialogInterface;

final class DialogYesListener
  implements DialogInterface.OnClickListener
{
  final BackKeyListener listener;

  DialogYesListener(BackKeyListener paramBackKeyListener)
  {
    this.listener = paramBackKeyListener;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    FeedbackDialogHelper.resetFeedback();
    FeedbackDialogHelper.feedbackDialog.dismiss();
  }
}
