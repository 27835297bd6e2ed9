/*
 * Holds one user's numeric id, account, nickname, IMSI and phone number; only the nickname can
 * change after construction.
 */
package com.selvalin.beans;

public class UserInfo {

	private String mAccount;
	private String mNickname;
	private String mImsi;
	private String mPhoneNumber;
	/**
	 * Urls.getLogParams turns this value into LOGUSERID and reads the phone number for PHONENUM.
	 */
	private int mUserId;
	
	public UserInfo(int userId,String account,String nickname,String imsi,String phoneNumber){
		
		this.mUserId = userId;
		this.mAccount = account;
		this.mNickname = nickname;
		this.mImsi = imsi;
		this.mPhoneNumber = phoneNumber;
	}
	
	public int getUserID(){
		
		return mUserId;
	}
	
	public String getAccount(){
		
		return mAccount;
	}
	
	public String getNickname(){
		
		return mNickname;
	}
	
	public void setNickname(String nickname){
		
		this.mNickname = nickname;
	}
	
	public String getImsi(){
		
		return mImsi;
	}
	
	public String getPhoneNumber(){
		
		return mPhoneNumber;
	}
}
