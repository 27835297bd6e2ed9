/*
 * Announces a successful redeem and passes the value to native.
 */
package org.cocos2dx.FishingJoy2;

import android.widget.Toast;

import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.ActivityHelper;

final class RedeemSuccessTask implements Runnable
{
	private final int redeemValue;
	RedeemSuccessTask(int num){
		redeemValue = num;
	}
	
	public void run()
	{
		// A value of exactly 499 while the "isActivate" flag is false shows the activation toast;
		// any other case formats the value into the success string. Native is told in both cases.
		if(redeemValue == 499 && !ActivityHelper.getBooleanForKey("isActivate")){
			Toast.makeText(ActivityHelper.getActivity(), R.string.strRedeemActiveSuccess, Toast.LENGTH_SHORT).show();
		}else{
			String strRedeemSuccess = ActivityHelper.getActivity().getResources().getString(R.string.strRedeemSuccessFmt);
			String toastString = String.format(strRedeemSuccess,redeemValue);
			Toast.makeText(ActivityHelper.getActivity(), toastString, Toast.LENGTH_SHORT).show();
			
		}
		NativeWrapper.nativeRedeemSuccess(redeemValue);
	}
}
