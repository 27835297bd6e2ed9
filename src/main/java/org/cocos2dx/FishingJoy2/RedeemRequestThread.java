/*
 * Background half of a redeem: it sends the verify request and reads the status from the JSON
 * reply. "ok" with a matching sign credits the value and marks the code used, both locally and on
 * the server. "code used" marks the code used and shows that message. Anything else, including a
 * failed request, shows the failure message and leaves the code locked.
 */
package org.cocos2dx.FishingJoy2;

import android.view.View;

import org.cocos2dx.lib.ActivityHelper;

final class RedeemRequestThread extends Thread {
    private final String requestUrl;
    private final String redeemCode;
    
    RedeemRequestThread(String aUrl, String aCode) {
        requestUrl = aUrl;
        redeemCode = aCode;
    }
    
    public final void run() {
    	String responseString = RedeemManager.httpGet(requestUrl);
    	ActivityHelper.log("RedeemWrapper", "response value is " + responseString);
    	
    	String status = RedeemManager.getJsonValue(responseString,"status");
    	
    	if(status.equals("ok")) {
    		String info = RedeemManager.getJsonValue(responseString,"info");
    		String rsign = RedeemManager.getJsonValue(responseString,"sign");
    		// The expected sign is computeSign of "info,lastTimestamp". It must be checked before
    		// buildVerifyUrl below replaces lastTimestamp.
    		String signStr = String.format("%d", RedeemManager.computeSign(String.format("%s,%s", info, RedeemManager.lastTimestamp)));
    		ActivityHelper.log("RedeemWrapper", "current time stamp is " + RedeemManager.lastTimestamp);
    		ActivityHelper.log("RedeemWrapper", "local sign is :" + signStr);
    		ActivityHelper.log("RedeemWrapper", "remote sign is :" + rsign);
        	if (signStr.equals(rsign)) {
        		int addValue = Integer.parseInt(info);
        		View view = ActivityHelper.getGLSurfaceView();
        		RedeemSuccessTask rst = new RedeemSuccessTask(addValue);
        		view.post(rst);
				// Storing 3 makes later attempts with this code stop locally; the reply to the
				// used report is ignored.
				RedeemManager.saveCodeStatus(redeemCode, 3);
        		String usedURL = RedeemManager.buildVerifyUrl(redeemCode, 3);
				ActivityHelper.log("RedeemWrapper", "usedURL is " + usedURL);
        		RedeemManager.httpGet(usedURL);
        	} else {
        		String strRedeemFailed = ActivityHelper.getActivity().getResources().getString(R.string.strRedeemFailed);
        		RedeemManager.showRedeemMessage(strRedeemFailed);
        	}
    	}else if(status.equals("code used")){
    		RedeemManager.saveCodeStatus(redeemCode, 3);
    		String strCodeUsed = ActivityHelper.getActivity().getResources().getString(R.string.strCodeUsed);
    		RedeemManager.showRedeemMessage(strCodeUsed);
    	}else {
    		String strRedeemFailed = ActivityHelper.getActivity().getResources().getString(R.string.strRedeemFailed);
    		RedeemManager.showRedeemMessage(strRedeemFailed);
    	}
    	
    }
}
