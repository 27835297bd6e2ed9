package org.cocos2dx.FishingJoy2;

import android.app.AlertDialog;
import android.widget.EditText;

import org.cocos2dx.lib.at;

final class RedeemInputDialogTask implements Runnable
{
	public void run() {
	    final EditText et = new EditText(at.c());
		new AlertDialog.Builder(at.c())
		.setIcon(R.drawable.icon)
		.setMessage(R.string.strTipRedeem)
		.setView(et)
		.setCancelable(false)
		.setPositiveButton(R.string.strAlertDialogConfirm, new RedeemConfirmListener(this,et))
		.setNegativeButton(R.string.strAlertDialogCancel, new RedeemCancelListener(this))
		.create().show();
	}
}
