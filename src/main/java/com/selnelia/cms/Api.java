/*
 * Static wrappers that send channel-info and favorite requests through HttpUtils and return the
 * raw response string.
 */
package com.selnelia.cms;

import com.selnelia.utils.HttpUtils;

import java.util.Map;

public class Api {
	public static String load_channel_info(){
		return HttpUtils.get(Constant.URL_API_LOAD_CHANNEL_INFO);
	}
	public static String save_favor(Map params) {
		return HttpUtils.post(Constant.URL_SAVE_FAVOR, params);
	}
	public static String is_favor(Map params){
		return HttpUtils.post(Constant.URL_IS_FAVOR, params);
	}
	
}
