/*
 * Parsers all start from raw reply text, which may be null when HttpUtils fails; a null or
 * malformed reply lands in the catch. Status is read with getString, which also accepts a numeric
 * 0. Article lists share genNewsBeans and genNewsBean, so the same required and optional fields
 * apply to pages, slideshow entries and details.
 */
package com.ty123.hlty.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the server's JSON replies into beans.
 */
public class BeantUtils {

	/**
	 * Never null: an unreadable reply gives a bean with code "-1" and a msg.
	 */
	public static UserBean genBean(String json) {
		UserBean bean = new UserBean();
		try {
			JSONObject root = new JSONObject(json);
			// code is required, so a reply without it becomes the "-1" bean. msg and the data
			// fields fall back to "" when absent.
			bean.setCode(root.getString("code"));
			bean.setMsg(root.optString("msg"));
			JSONObject data = root.optJSONObject("data");
			if (data != null) {
				bean.setToken(data.optString("token"));
				bean.setUsername(data.optString("username"));
				bean.setSex(data.optString("sex"));
				bean.setBirthday(data.optString("birthday"));
				bean.setEmail(data.optString("email"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			bean.setCode("-1");
			bean.setMsg("网络异常，请稍后再试");
		}
		return bean;
	}

	/**
	 * A page of news as a map of "count", "nextoffset" and "items"; null when code is not "0" or
	 * the reply can't be read.
	 */
	public static Map<String, Object> genData(String json) {
		try {
			JSONObject root = new JSONObject(json);
			if (!root.getString("code").equals("0")) {
				return null;
			}
			Map<String, Object> data = new HashMap<String, Object>();
			// count and nextoffset stay strings as sent. For example,
			// {"code":"0","count":"20","nextoffset":"10","data":[{"id":"7","title":"a"}]} gives
			// count "20", nextoffset "10" and one bean with id 7, title a and every other field
			// "".
			data.put("count", root.getString("count"));
			data.put("nextoffset", root.getString("nextoffset"));
			// One item missing id or title throws, so the whole page returns null rather than a
			// partial list.
			data.put("items", genNewsBeans(root.getJSONArray("data")));
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * One article with its content; null when code is not "0" or the reply can't be read.
	 */
	public static NewsBean genDetilData(String json) {
		try {
			JSONObject root = new JSONObject(json);
			if (!root.getString("code").equals("0")) {
				return null;
			}
			JSONObject jo = root.getJSONObject("data");
			NewsBean bean = genNewsBean(jo);
			// content is required here, unlike in list items.
			bean.setContent(jo.getString("content"));
			return bean;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The slideshow entries as a map with "items"; null when code is not "0" or the reply can't be
	 * read.
	 */
	public static Map<String, Object> genPptBean(String json) {
		try {
			JSONObject root = new JSONObject(json);
			if (!root.getString("code").equals("0")) {
				return null;
			}
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("items", genNewsBeans(root.getJSONArray("data")));
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * adview is a JSON array of {union, position, key}.
	 */
	public static List<AdBean> genAdBeans(String adview) throws Exception {
		// Errors propagate to the caller, and a missing union, position or key fails the whole
		// array.
		JSONArray as = new JSONArray(adview);
		List<AdBean> beans = new ArrayList<AdBean>();
		for (int i = 0; i < as.length(); i++) {
			JSONObject jo = as.getJSONObject(i);
			AdBean bean = new AdBean();
			bean.setUnion(jo.getString("union"));
			bean.setPosition(jo.getString("position"));
			bean.setKey(jo.getString("key"));
			beans.add(bean);
		}
		return beans;
	}

	private static List<NewsBean> genNewsBeans(JSONArray as) throws Exception {
		List<NewsBean> beans = new ArrayList<NewsBean>();
		for (int i = 0; i < as.length(); i++) {
			beans.add(genNewsBean(as.getJSONObject(i)));
		}
		return beans;
	}

	private static NewsBean genNewsBean(JSONObject jo) throws Exception {
		NewsBean bean = new NewsBean();
		// id and title use getString and throw when absent; the rest use optString and default to
		// "". content and isfavor are never set here.
		bean.setId(jo.getString("id"));
		bean.setCatid(jo.optString("catid"));
		bean.setTitle(jo.getString("title"));
		bean.setThumb(jo.optString("thumb"));
		bean.setDescription(jo.optString("description"));
		bean.setInputtime(jo.optString("inputtime"));
		return bean;
	}
}
