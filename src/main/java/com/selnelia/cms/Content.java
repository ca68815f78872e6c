/*
 * Maps each content request to one fixed endpoint in Constant and posts it through HttpUtils.post,
 * handing back the raw JSON text for BeantUtils or the callers to parse. Each call blocks until
 * the reply arrives or a timeout fails it, so these belong on worker threads, as SearchRunnable
 * does with search.
 */
package com.selnelia.cms;

import com.selnelia.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Thin wrappers over HttpUtils for the content endpoints; each returns the reply string or null.
 */
public class Content {
	public static String list_category(Map params){
		return HttpUtils.post(Constant.URL_LIST_CATEGORY, params);
	}
	public static String list_data(Map params){
		return HttpUtils.post(Constant.URL_LIST_DATA, params);
	}
	public static String list_hot(Map params){
		return HttpUtils.post(Constant.URL_LIST_HOT, params);
	}
	public static String list_position(Map params){
		return HttpUtils.post(Constant.URL_LIST_POSITION, params);
	}
	/**
	 * The id is the only form field, so get_data("7") posts id=7.
	 */
	public static String get_data(String id){
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		return HttpUtils.post(Constant.URL_GET_DATA, params);
	}
	public static String search(Map params){
		return HttpUtils.post(Constant.URL_SEARCH, params);
	}
}
