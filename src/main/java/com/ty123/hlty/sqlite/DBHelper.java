/*
 * Creates the app's SQLite schema and hands out one writable database to every manager class. open
 * is synchronized and caches a single helper built on the application context, so concurrent
 * callers share it. onCreate builds all six tables the first time the database file is made.
 */
package com.ty123.hlty.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selnelia.cms.Constant;

/**
 * One helper for the whole app, so every manager and thread shares one connection.
 */
public class DBHelper extends SQLiteOpenHelper {

	private static DBHelper helper;
	private Context context;

	private DBHelper(Context context) {
		super(context, Constant.DB_NAME, null, Constant.DB_VERSION);
		this.context = context;
	}

	public static synchronized SQLiteDatabase open(Context context) {
		Context app = context.getApplicationContext();
		// A new helper is built only when a different application context arrives; otherwise the
		// cached helper, and with it the same database object, is reused.
		if (helper == null || helper.context != app) {
			helper = new DBHelper(app);
		}
		return helper.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// News rows are keyed by id and downlog rows by catid, which lets the managers use replace
		// as an upsert; the channel and user tables have no key and are kept to one row by
		// delete-then-insert.
		db.execSQL("CREATE TABLE " + Constant.TABLE_NEWS + " (id TEXT PRIMARY KEY, catid TEXT, title TEXT, thumb TEXT, description TEXT, inputtime INTEGER)");
		db.execSQL("CREATE TABLE " + Constant.TABLE_CHANNEL + " (downloadUrl TEXT, inputtime INTEGER, adview TEXT, versionCode INTEGER)");
		db.execSQL("CREATE TABLE " + Constant.TABLE_CATEGORY + " (catid TEXT PRIMARY KEY, catname TEXT)");
		db.execSQL("CREATE TABLE " + Constant.TABLE_USER + " (token TEXT, username TEXT, sex TEXT, birthday TEXT, email TEXT)");
		db.execSQL("CREATE TABLE " + Constant.TABLE_AD + " (ad_union TEXT, position TEXT, ad_key TEXT, PRIMARY KEY (ad_union, position))");
		db.execSQL("CREATE TABLE " + Constant.TABLE_NEWS_DOWNLOG + " (catid TEXT PRIMARY KEY, last_down_time TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
