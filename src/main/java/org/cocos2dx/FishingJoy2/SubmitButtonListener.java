/*
 * Checks a feedback submission before sending it. The checks run in order: rate limit, contact, a
 * message of at least 6 characters, and no send already in progress. The first check that fails
 * shows its toast. Only when every check passes does it call submitFeedback and set submitting,
 * which FeedbackPostThread clears when it finishes.
 */
package org.cocos2dx.FishingJoy2;

import android.view.View;

final class SubmitButtonListener
  implements View.OnClickListener
{
  final CustomerServiceDialog dialog;

  SubmitButtonListener(CustomerServiceDialog paramCustomerServiceDialog)
  {
    this.dialog = paramCustomerServiceDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (!FeedbackDialogHelper.canSubmitFeedback())
      FeedbackDialogHelper.showToastResource(R.string.strCustomerServiceSubmitLater);
    else if (!FeedbackDialogHelper.isContactValid())
      FeedbackDialogHelper.showToastResource(R.string.strCustomerServiceCollectContact);
    else if (FeedbackDialogHelper.getMessageLength() < 6)
      FeedbackDialogHelper.showToastResource(R.string.strCustomerServiceTextAtLeast);
    else if (FeedbackDialogHelper.submitting)
      FeedbackDialogHelper.showToastResource(R.string.strCustomerServiceSending);
    else {
      FeedbackDialogHelper.submitFeedback();
      FeedbackDialogHelper.submitting = true;
    }
  }
}
