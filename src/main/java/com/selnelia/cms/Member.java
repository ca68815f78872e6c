/*
 * Sends member account requests (login, registration, profile and password changes, favourites),
 * each to its own Constant endpoint via HttpUtils.post. The map is encoded as given, so its keys
 * become the form field names.
 */
package com.selnelia.cms;

import com.selnelia.utils.HttpUtils;

import java.util.Map;

/**
 * Thin wrappers over HttpUtils for the member endpoints; each returns the reply string or null.
 */
public class Member {
	public static String login(Map params){
		return HttpUtils.post(Constant.URL_LOGIN, params);
	}
	public static String reg(Map params){
		return HttpUtils.post(Constant.URL_REG, params);
	}
	public static String change_info(Map params){
		return HttpUtils.post(Constant.URL_CHANGE_INFO, params);
	}
	public static String change_pwd(Map params){
		return HttpUtils.post(Constant.URL_CHANGE_PWD, params);
	}
	public static String favoriate(Map params){
		return HttpUtils.post(Constant.URL_FAVORIATE, params);
	}
}
