/*
 * Pairs a friend record id with that friend's user details, which are read from the userinfo key
 * into a UserInfo.
 */
package net.rendalio.app.bean;

import com.google.gson.annotations.SerializedName;

public class FriendInfo {
	private int ufriend_id;
	@SerializedName("userinfo")
	private UserInfo userInfo;

	public int getUfriend_id() {
		return ufriend_id;
	}

	public void setUfriend_id(int ufriend_id) {
		this.ufriend_id = ufriend_id;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

}
