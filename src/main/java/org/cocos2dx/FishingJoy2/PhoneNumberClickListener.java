/*
 * Handles a click on the underlined phone number in the feedback dialog and hands it to
 * FeedbackDialogHelper.callCustomerService, which handles the call.
 */
package org.cocos2dx.FishingJoy2;

import android.view.View;

final class PhoneNumberClickListener
  implements View.OnClickListener
{
  final CustomerServiceDialog dialog;

  PhoneNumberClickListener(CustomerServiceDialog paramCustomerServiceDialog)
  {
    this.dialog = paramCustomerServiceDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    FeedbackDialogHelper.callCustomerService();
  }
}
