/*
 * Gson maps the server's keys onto differently named fields through SerializedName, so the JSON
 * key, not the field name, is what has to match. Editable profile fields have setters. The id,
 * token, medal, role and cid_bound fields come only from parsing, or, for id and head path, from
 * the second constructor. isRegister has no transient marker, so it is kept when the object is
 * serialized.
 */
package net.rendalio.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable: MainApp caches the logged-in user as an object. token is the session token
 * (_token in requests); gender 1 = male, 2 = female; lovestate 0 = not set yet.
 */
public class UserInfo implements Serializable {

	@SerializedName("passid")
	private int userId;
	/**
	 * There is no setter, so the token only arrives by parsing. A UserInfo built by either
	 * constructor has none.
	 */
	@SerializedName("token")
	private String userToken;
	@SerializedName("name")
	private String nickName;
	@SerializedName("avatar")
	private String headPath;
	private int gender;
	private int age;
	private int medal;
	@SerializedName("lovestate")
	private int loveStatus;
	private String role;
	private int birthday_y;
	private int birthday_m;
	private int birthday_d;
	/**
	 * Set on the client after a registration.
	 */
	private boolean isRegister;
	/**
	 * 0 while the device id still has to be sent with user/binddevice.
	 */
	@SerializedName("cid_bound")
	private int needUpdateCid;

	public UserInfo() {
	}

	/**
	 * Builds a partial user with just the head path and id. Every other field stays 0, null or
	 * false; for example, gender is 0 and nickName is null.
	 */
	public UserInfo(String headPath, int userId) {
		this.headPath = headPath;
		this.userId = userId;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserToken() {
		return userToken;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadPath() {
		return headPath;
	}

	public void setHeadPath(String headPath) {
		this.headPath = headPath;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getMedal() {
		return medal;
	}

	public int getLoveStatus() {
		return loveStatus;
	}

	public void setLoveStatus(int loveStatus) {
		this.loveStatus = loveStatus;
	}

	public String getRole() {
		return role;
	}

	public int getBirthday_y() {
		return birthday_y;
	}

	public void setBirthday_y(int birthday_y) {
		this.birthday_y = birthday_y;
	}

	public int getBirthday_m() {
		return birthday_m;
	}

	public void setBirthday_m(int birthday_m) {
		this.birthday_m = birthday_m;
	}

	public int getBirthday_d() {
		return birthday_d;
	}

	public void setBirthday_d(int birthday_d) {
		this.birthday_d = birthday_d;
	}

	public boolean isRegister() {
		return isRegister;
	}

	public void setIsRegister(boolean isRegister) {
		this.isRegister = isRegister;
	}

	/**
	 * Returns the raw cid_bound value rather than a boolean, so callers compare it with 0.
	 */
	public int isNeedUpdateCid() {
		return needUpdateCid;
	}
}
