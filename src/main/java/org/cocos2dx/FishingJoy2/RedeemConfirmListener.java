/*
 * Confirm-button handler for the redeem dialog; it submits the typed text untrimmed to
 * RedeemManager.submitRedeemCode, where empty text is reported as a failure.
 */
package org.cocos2dx.FishingJoy2;

import android.content.DialogInterface;
import android.widget.EditText;

final class RedeemConfirmListener implements DialogInterface.OnClickListener {
    final RedeemInputDialogTask owner;
	private final EditText inputEditText;
    
    RedeemConfirmListener( RedeemInputDialogTask aOwner,EditText aInputEditText) {
        owner = aOwner;
        inputEditText = aInputEditText;
    }
    
	public final void onClick(DialogInterface dialog, int which) {
		RedeemManager.submitRedeemCode(inputEditText.getText().toString());
	 }
}
