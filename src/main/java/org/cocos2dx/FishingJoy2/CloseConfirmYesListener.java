/*
 * Handles the "Yes" answer of the close-button confirmation.
 */
package org.cocos2dx.FishingJoy2;

import android.content.DialogInterface;

final class CloseConfirmYesListener
  implements DialogInterface.OnClickListener
{
  final CloseButtonListener listener;

  CloseConfirmYesListener(CloseButtonListener paramCloseButtonListener)
  {
    this.listener = paramCloseButtonListener;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Resets the feedback state held in FeedbackDialogHelper, then dismisses the shared dialog
    // that CustomerServiceDialog stored there.
    FeedbackDialogHelper.resetFeedback();
    FeedbackDialogHelper.feedbackDialog.dismiss();
  }
}
