/*
 * Builds the redeem-code dialog with a text field and confirm and cancel buttons.
 */
package org.cocos2dx.FishingJoy2;

import android.app.AlertDialog;
import android.widget.EditText;

import org.cocos2dx.lib.ActivityHelper;

final class RedeemInputDialogTask implements Runnable
{
	public void run() {
	    final EditText et = new EditText(ActivityHelper.getActivity());
		// The dialog is not cancelable, so back or an outside tap cannot close it, and the outcome
		// reaches native through one of the two listeners.
		new AlertDialog.Builder(ActivityHelper.getActivity())
		.setIcon(R.drawable.icon)
		.setMessage(R.string.strTipRedeem)
		.setView(et)
		.setCancelable(false)
		.setPositiveButton(R.string.strAlertDialogConfirm, new RedeemConfirmListener(this,et))
		.setNegativeButton(R.string.strAlertDialogCancel, new RedeemCancelListener(this))
		.create().show();
	}
}
