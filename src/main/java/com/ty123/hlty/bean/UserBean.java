/*
 * Holds a member reply from genBean: a status code and message, plus the user's profile fields and
 * token.
 */
package com.ty123.hlty.bean;

public class UserBean {

	/**
	 * "0" marks success, as UserRegActivity checks, and genBean sets "-1" when the reply can't be
	 * read.
	 */
	private String code;
	private String msg;
	/**
	 * Read back from UserDBManager for password changes and favourites.
	 */
	private String token;
	private String username;
	private String sex;
	private String birthday;
	private String email;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

}
