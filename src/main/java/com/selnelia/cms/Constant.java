/*
 * Shared constants: ad-network keys, local database and table names, hot-ranking codes, ad
 * position keys, score page addresses, news list modes and server endpoints. Every URL_ constant
 * is built by appending a path to the private HOST, so changing HOST moves all of them at once.
 * The two HOST_BIFEN_ addresses are absolute and do not depend on HOST.
 */
package com.selnelia.cms;

public class Constant {

	/**
	 * Holds the same four values as the single AD_UNION_ constants below, in the same order, so
	 * edit both together to keep them matching.
	 */
	public static final String[] AD_UNIONS = {"baidu","360","qq","adinall"};
	public static final String AD_UNION_BAIDU= "baidu";
	public static final String AD_UNION_360 = "360";
	public static final String AD_UNION_GDT = "qq";
	public static final String AD_UNION_ADINALL  = "adinall";
	public static final String DB_NAME = "ddsd.db";
	public static final int DB_VERSION = 1;
	public static final String TABLE_NEWS = "news";
	public static final String TABLE_THUMB = "thumb";
	public static final String TABLE_CHANNEL = "channel";
	public static final String TABLE_CATEGORY = "category";
	public static final String TABLE_USER = "user";
	public static final String TABLE_AD = "ad";
	public static final String TABLE_NEWS_DOWNLOG = "news_downlog";
	/**
	 * Hot-ranking types are string codes "1" to "5" rather than ints, so compare them with equals.
	 */
	public static final String HOT_TYPE_DAYVIEWS = "1";
	public static final String HOT_TYPE_WEEKVIEWS = "2";
	public static final String HOT_TYPE_MONTHVIEWS = "3";
	public static final String HOT_TYPE_YESTERDAYVIEWS = "4";
	public static final String HOT_TYPEVIEWS = "5";
	public static final String POSITION_PPT = "3219";
	public static final String AD_KEY_SPLIT = ",,,,";
	public static final String AD_POSITION_SCREEN = "screen";
	public static final String AD_POSITION_INFO ="info";
	public static final String AD_POSITION_BANNER = "banner";
	/**
	 * Full score-page addresses outside HOST: BifenActivity polls the football one for JSON and
	 * loads the basketball one straight into a WebView.
	 */
	public static final String HOST_BIFEN_ZUQIU = "http://m.188bifen.com/json/zuqiu.htm";
	public static final String HOST_BIFEN_LANQIU = "http://m.188bifen.com/lanqiubifen4i.htm";
	/**
	 * List modes passed to NewsListView.setType; CollectActivity uses NEWS_LIST_TYPE_COLLECT.
	 */
	public static final int NEWS_LIST_TYPE_NORMAL = 0;
	public static final int NEWS_LIST_TYPE_HOT = 1;
	public static final int NEWS_LIST_TYPE_COLLECT = 2;

	private static final String HOST = "http://news.example";
	public static final String URL_LIST_POSITION = HOST+"/content/list_position";

	public static final String URL_LIST_CATEGORY = HOST+"/content/list_category";
	public static final String URL_GET_CATEGORY = HOST+"/content/get_category";

	public static final String URL_GET_DATA = HOST+"/content/get_data";
	public static final String URL_SEARCH = HOST+"/content/tag";
	public static final String URL_LIST_DATA = HOST+"/content/list_data";
	public static final String URL_LIST_HOT = HOST+"/content/list_hot";

	public static final String URL_SAVE_COMMENT = HOST+"/member/save_comment";
	public static final String URL_GET_COMMENT = HOST+"/comment/get_comment";

	public static final String URL_LOGIN = HOST+"/member/login";
	public static final String URL_REG = HOST+"/member/reg";
	public static final String URL_CHANGE_INFO = HOST+"/member/change_info";
	public static final String URL_CHANGE_PWD = HOST+"/member/change_pwd";

	/**
	 * Resolves to the same path as URL_LOGIN.
	 */
	public static final String URL_GET_USER = HOST+"/member/login";
	public static final String URL_UPLOAD_THUMB = HOST+"/member/upload_thumb";
	public static final String URL_COLLECT = HOST+"/content/collect";
	public static final String URL_CANCEL_COLLECT = HOST+"/content/cancel_collect";

	public static final String URL_API_LOAD_CHANNEL_INFO = HOST+"/api/load_channel_info";
	public static final String URL_SAVE_FAVOR = HOST+"/api/add_favorite";
	public static final String URL_IS_FAVOR = HOST+"/member/is_favor";
	public static final String URL_FAVORIATE = HOST+"/member/favorite";
	public static final String URL_COMMENT = HOST+"/member/comment";
	

	
}
