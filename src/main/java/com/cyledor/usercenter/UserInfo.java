/*
 * Holds the account fields a login needs. The constructor sets the name and password, and
 * setProfile sets the other eight. UserManager.login reads them through the getters in constructor
 * order, then setProfile order.
 */
package com.cyledor.usercenter;

/** A player's login fields, as LoginHelper.login sends them. */
public class UserInfo {
	private String user_name, password, platform, email, nickname, phone, from_id, gender, age, avatar;

	public UserInfo(String user_name, String password) {
		this.user_name = user_name;
		this.password = password;
	}

	/**
	 * Until this is called, the eight profile fields are null, and login passes them on as nulls.
	 */
	public void setProfile(String platform, String email, String nickname, String phone, String from_id,
			String gender, String age, String avatar) {
		this.platform = platform;
		this.email = email;
		this.nickname = nickname;
		this.phone = phone;
		this.from_id = from_id;
		this.gender = gender;
		this.age = age;
		this.avatar = avatar;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getPassword() {
		return password;
	}

	public String getPlatform() {
		return platform;
	}

	public String getEmail() {
		return email;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhone() {
		return phone;
	}

	public String getFrom_id() {
		return from_id;
	}

	public String getGender() {
		return gender;
	}

	public String getAge() {
		return age;
	}

	public String getAvatar() {
		return avatar;
	}
}
