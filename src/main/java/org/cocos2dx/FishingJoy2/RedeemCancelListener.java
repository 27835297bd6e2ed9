/*
 * Cancel-button handler for the redeem dialog; it reports the attempt to native as failed through
 * RedeemManager.notifyRedeemFailed.
 */
package org.cocos2dx.FishingJoy2;

import android.content.DialogInterface;

final class RedeemCancelListener implements DialogInterface.OnClickListener {
    final RedeemInputDialogTask owner;
    
    RedeemCancelListener(RedeemInputDialogTask aOwner) {
        owner = aOwner;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
    	RedeemManager.notifyRedeemFailed();
	 }
}
