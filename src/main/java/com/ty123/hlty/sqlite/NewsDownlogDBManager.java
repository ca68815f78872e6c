/*
 * Stores one download time per category in the shared database. get reads the row for a catid into
 * a two-key map, and addSafity writes one back; the time is kept as text, so callers parse it
 * themselves.
 */
package com.ty123.hlty.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnelia.cms.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * When each category was last downloaded: maps of "catid" and "last_down_time" (ms).
 */
public class NewsDownlogDBManager {

	private SQLiteDatabase db;

	public NewsDownlogDBManager(Context context) {
		db = DBHelper.open(context);
	}

	/**
	 * null when the category was never downloaded.
	 */
	public Map<String, String> get(String catid) {
		Cursor c = db.query(Constant.TABLE_NEWS_DOWNLOG, null, "catid=?", new String[] { catid }, null, null, null);
		Map<String, String> down = null;
		if (c.moveToFirst()) {
			down = new HashMap<String, String>();
			down.put("catid", c.getString(c.getColumnIndex("catid")));
			down.put("last_down_time", c.getString(c.getColumnIndex("last_down_time")));
		}
		c.close();
		return down;
	}

	public void addSafity(Map<String, String> down) {
		ContentValues cv = new ContentValues();
		cv.put("catid", down.get("catid"));
		cv.put("last_down_time", down.get("last_down_time"));
		// catid is the table's primary key, so replace overwrites the earlier time for that
		// category instead of adding a second row.
		db.replace(Constant.TABLE_NEWS_DOWNLOG, null, cv);
	}
}
