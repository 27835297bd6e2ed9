/*
 * Runs the redeem-code flow: showRedeemDialog posts the input dialog, its confirm button calls
 * submitRedeemCode, and a RedeemRequestThread checks the code with the server. Each code's local
 * state is kept in the "RedeemCode" preferences, keyed by the code itself: 1 is unused, 2 is
 * locked while a request is pending, and 3 is used. Requests and replies are signed with
 * computeSign. lastTimestamp is shared between buildVerifyUrl and the reply check, so each new URL
 * replaces the timestamp that an earlier request would be verified against.
 */
package org.cocos2dx.FishingJoy2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2dx.lib.NativeWrapper;
import org.cocos2dx.lib.ActivityHelper;
import org.json.JSONObject;

public final class RedeemManager {
	static String lastTimestamp = null ;
	
	public static void showRedeemDialog() {
    	Handler dialogHandler = ActivityHelper.getHandler();
    	if (dialogHandler != null)
    		dialogHandler.post(new RedeemInputDialogTask());
	}
	
	public static void submitRedeemCode(String redeemcode) {
		
		if (redeemcode == null || redeemcode.length() == 0){
			notifyRedeemFailed();
			return;
		}
		
		SharedPreferences codeStatusPrefs = ActivityHelper.getActivity().getSharedPreferences("RedeemCode", Context.MODE_PRIVATE);

		// A code that has never been seen defaults to 1 (unused).
		int status = 1;
		if(codeStatusPrefs != null) {
			status = codeStatusPrefs.getInt(redeemcode, 1);
		}

		// 已使用过的兑换码(3)直接提示；未知状态按unused(1)请求
		int requestStatus = 1;
		// For example, a code stored as 2 from an unfinished attempt is sent with status "locked",
		// while a code stored as 3 only shows the code-used toast and sends no request.
		switch (status) {
			case 1:
			case 2:
				requestStatus = status;
				break;
			case 3:
				String codeusedStr = ActivityHelper.getActivity().getResources().getString(R.string.strCodeUsed);
				showRedeemMessage(codeusedStr);
				return;
			default:
				break;
		}

		// The code is marked locked before the network call, so an interrupted attempt is sent as
		// "locked" next time.
		saveCodeStatus(redeemcode, 2);
		
		String requestURL = buildVerifyUrl(redeemcode, requestStatus);
		
		View view = ActivityHelper.getGLSurfaceView();
		view.post(new ConnectingToastTask());
		
		ActivityHelper.log("RedeemWrapper", "request url first time:" + requestURL);
		RedeemRequestThread redeemThread = new RedeemRequestThread(requestURL, redeemcode);
		redeemThread.start();
   }

	static void saveCodeStatus(String key,int value){
		SharedPreferences prefs = ActivityHelper.getActivity().getSharedPreferences("RedeemCode", Context.MODE_PRIVATE);
		if(prefs!=null){
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(key, value);
			editor.commit();
		}
	}
	/**
	 * Blocks the caller for up to a 15 s connect timeout and a 30 s read timeout, and returns only
	 * the first line of the body. On an exception it returns whatever was last assigned: "" if
	 * connecting failed, or the HTTP status message if reading the body failed. getJsonValue then
	 * turns non-JSON into "".
	 */
	public static String httpGet(String url)
	{
		String responseValue = "";
		try {  
	        URL requestUrl = new URL(url);  
	        HttpURLConnection con = (HttpURLConnection) requestUrl.openConnection();  
	        con.setConnectTimeout(15 * 1000);  
	        con.setReadTimeout(30 * 1000);  
	  
	        responseValue = con.getResponseMessage();  
	          
	        con.connect();  
	          
	        BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));  
	        responseValue = reader.readLine();  
	              
	    } catch (Exception ex) {  
	        ex.printStackTrace();
	    }  
	    return responseValue; 
    }

	/**
	 * The sign covers code, timestamp, channel, app id, uid and status text joined by commas, and
	 * the URL carries the status separately after the sign. A status outside 1–3 gives an empty
	 * status text.
	 */
	static String buildVerifyUrl(String redeemcode, int status){
		// 构建请求服务器数据
		String canal = NativeWrapper.getChannalIDString();
		String uid = NativeWrapper.getUID();

		String statusStr="";
		switch (status) {
			case 1:
				statusStr = "unused";
				break;
			case 2:
				statusStr = "locked";
				break;
			case 3:
				statusStr = "used";
				break;
		}
		String requestURL = "http://redeem.example/?exchangecode/codeVerifi/";
		requestURL += "code=" + redeemcode;
		// RedeemRequestThread verifies the reply's sign against this stored timestamp.
		lastTimestamp = String.format("%d", System.currentTimeMillis());
		requestURL += "&timestamp=" + lastTimestamp;
		requestURL += "&canal=" + canal;
		requestURL += "&appid=" + ActivityHelper.getAppID();
		requestURL += "&uid=" + uid;

		String paraString = String.format("%s,%s,%s,%s,%s,%s", redeemcode, lastTimestamp, canal, ActivityHelper.getAppID(), uid, statusStr);
		long sign = computeSign(paraString);
		String signStr = String.format("%d", sign);
		requestURL += "&sign=" + signStr;
		requestURL += "&status=" + statusStr;
		return requestURL;
	}

	/**
	 * Returns "" when the text is null, is not JSON or lacks the key, so callers can compare the
	 * result with equals without a null check.
	 */
	static String getJsonValue(String aJson,String aKey){
		String result="";
		try{
			JSONObject tempJSONObject = new JSONObject(aJson);
			result=tempJSONObject.getString(aKey);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return result;
	}
	
	public static void notifyRedeemFailed() {
		// Does nothing if there is no GL view.
		View contentView = ActivityHelper.getGLSurfaceView();
		if (contentView != null)
			contentView.post(new RedeemFailedTask());
	}
	
	/**
	 * Walks the string from the last char to the first. At each step the running value is shifted
	 * left 6 and masked to 28 bits, the char plus the char shifted left 14 is added, and any bits
	 * 21–27 are XORed back down. Null or empty input gives 1. For example, "a" (97) gives 0 + 97 +
	 * 1589248 = 1589345, which is below 2^21, so there is no fold and the result is 1589345.
	 */
	static long computeSign(String aString)
	{
		if (null == aString || 0 == aString.length())
		{
			return 1;
		}
		
		long result = 0;
		
		for (int i = aString.length()-1; i >=0; --i)
		{
			long tempNum = aString.charAt(i);
			result = ((result<<6)&0xfffffff)+tempNum+(tempNum<<14);
			
			long tempNum2 = result&0xfe00000;
			if (tempNum2 != 0)
			{
				result = result^(tempNum2>>21);
			}
		}
		
		return result;
	}
	
	static void showRedeemMessage(String message) {
		View contentView = ActivityHelper.getGLSurfaceView();

		// The posted toast task also reports the failure to native.
		contentView.post(new RedeemErrorToastTask(message));
	}
}
