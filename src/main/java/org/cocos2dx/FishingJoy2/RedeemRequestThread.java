package org.cocos2dx.FishingJoy2;

import android.view.View;

import org.cocos2dx.lib.at;

final class RedeemRequestThread extends Thread {
    private final String requestUrl;
    private final String redeemCode;
    
    RedeemRequestThread(String aUrl, String aCode) {
        requestUrl = aUrl;
        redeemCode = aCode;
    }
    
    public final void run() {
    	String responseString = RedeemManager.httpGet(requestUrl);
    	at.b("RedeemWrapper", "response value is " + responseString);
    	
    	String status = RedeemManager.getJsonValue(responseString,"status");
    	
    	if(status.equals("ok")) {
    		String info = RedeemManager.getJsonValue(responseString,"info");
    		String rsign = RedeemManager.getJsonValue(responseString,"sign");
    		String signStr = String.format("%d", RedeemManager.computeSign(String.format("%s,%s", info, RedeemManager.lastTimestamp)));
    		at.b("RedeemWrapper", "current time stamp is " + RedeemManager.lastTimestamp);
    		at.b("RedeemWrapper", "local sign is :" + signStr);
    		at.b("RedeemWrapper", "remote sign is :" + rsign);
        	if (signStr.equals(rsign)) {
        		int addValue = Integer.parseInt(info);
        		View view = at.d();
        		RedeemSuccessTask rst = new RedeemSuccessTask(addValue);
        		view.post(rst);
				RedeemManager.saveCodeStatus(redeemCode, 3);
        		String usedURL = RedeemManager.buildVerifyUrl(redeemCode, 3);
				at.b("RedeemWrapper", "usedURL is " + usedURL);
        		RedeemManager.httpGet(usedURL);
        	} else {
        		String strRedeemFailed = at.c().getResources().getString(R.string.strRedeemFailed);
        		RedeemManager.showRedeemMessage(strRedeemFailed);
        	}
    	}else if(status.equals("code used")){
    		RedeemManager.saveCodeStatus(redeemCode, 3);
    		String strCodeUsed = at.c().getResources().getString(R.string.strCodeUsed);
    		RedeemManager.showRedeemMessage(strCodeUsed);
    	}else {
    		String strRedeemFailed = at.c().getResources().getString(R.string.strRedeemFailed);
    		RedeemManager.showRedeemMessage(strRedeemFailed);
    	}
    	
    }
}
