package org.cocos2dx.FishingJoy2;

import android.widget.Toast;

import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.at;

final class RedeemSuccessTask implements Runnable
{
	private final int redeemValue;
	RedeemSuccessTask(int num){
		redeemValue = num;
	}
	
	public void run()
	{
		StringBuilder sb = new StringBuilder();
		if(redeemValue == 499 && !at.b("isActivate")){
			Toast.makeText(at.c(), R.string.strRedeemActiveSuccess, Toast.LENGTH_SHORT).show();
		}else{
			String strRedeemSuccess = at.c().getResources().getString(R.string.strRedeemSuccessFmt);
			sb.append(strRedeemSuccess);
			String tooastString = String.format(sb.toString(),redeemValue);
			Toast.makeText(at.c(), tooastString, Toast.LENGTH_SHORT).show();
			
		}
		NativeWrapper.nativeRedeemSuccess(redeemValue);
	}
}
