/*
 * Handles the feedback dialog's close button by showing the same discard confirmation as the Back
 * key. Only the "Yes" answer, in CloseConfirmYesListener, clears and dismisses the feedback
 * dialog.
 */
package org.cocos2dx.FishingJoy2;

import android.app.AlertDialog;
import android.view.View;

import org.cocos2dx.lib.ActivityHelper;

final class CloseButtonListener
  implements View.OnClickListener
{
  final CustomerServiceDialog dialog;

  CloseButtonListener(CustomerServiceDialog paramCustomerServiceDialog)
  {
    this.dialog = paramCustomerServiceDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(ActivityHelper.getActivity());
    localBuilder.setMessage(R.string.strCustomerServiceConfirmCancel);
    // As with Back, "No" sits in the positive slot and "Yes" in the negative slot.
    localBuilder.setPositiveButton(R.string.strAlertDialogNo, new CloseConfirmNoListener(this));
    localBuilder.setNegativeButton(R.string.strAlertDialogYes, new CloseConfirmYesListener(this));
    localBuilder.create().show();
  }
}
