/*
 * Keeps at most one channel row in the shared database: addSafity empties the table and inserts
 * the given bean, and getOne reads the first row back, or null when the table is empty.
 */
package com.ty123.hlty.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnelia.cms.Constant;
import com.ty123.hlty.bean.ChannelBean;

/**
 * Holds the last channel info loaded from the server.
 */
public class ChannelDBManager {

	private SQLiteDatabase db;

	public ChannelDBManager(Context context) {
		db = DBHelper.open(context);
	}

	/**
	 * Asks for at most one row; the column names read here must match the channel table built in
	 * DBHelper.onCreate, or the reads fail.
	 */
	public ChannelBean getOne() {
		Cursor c = db.query(Constant.TABLE_CHANNEL, null, null, null, null, null, null, "1");
		ChannelBean bean = null;
		if (c.moveToFirst()) {
			bean = new ChannelBean();
			bean.setDownloadUrl(c.getString(c.getColumnIndex("downloadUrl")));
			bean.setInputtime(c.getLong(c.getColumnIndex("inputtime")));
			bean.setAdview(c.getString(c.getColumnIndex("adview")));
			bean.setVersionCode(c.getInt(c.getColumnIndex("versionCode")));
		}
		c.close();
		return bean;
	}

	/**
	 * Replaces the stored channel info with this one.
	 */
	public void addSafity(ChannelBean bean) {
		ContentValues cv = new ContentValues();
		cv.put("downloadUrl", bean.getDownloadUrl());
		cv.put("inputtime", bean.getInputtime());
		cv.put("adview", bean.getAdview());
		cv.put("versionCode", bean.getVersionCode());
		// Deleting before inserting is what keeps the table to one row; without it getOne would
		// return whichever row the query met first.
		db.delete(Constant.TABLE_CHANNEL, null, null);
		db.insert(Constant.TABLE_CHANNEL, null, cv);
	}
}
