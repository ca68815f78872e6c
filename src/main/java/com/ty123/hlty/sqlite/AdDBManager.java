/*
 * Writes ad entries into the ad table through the database that DBHelper.open returns, opened once
 * per manager.
 */
package com.ty123.hlty.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selnelia.cms.Constant;
import com.ty123.hlty.bean.AdBean;

public class AdDBManager {

	private SQLiteDatabase db;

	public AdDBManager(Context context) {
		db = DBHelper.open(context);
	}

	/**
	 * One row per union and position; a new key replaces the old.
	 */
	public void addSafity(AdBean bean) {
		ContentValues cv = new ContentValues();
		// The bean's union and key go to columns named ad_union and ad_key, not to names matching
		// the bean.
		cv.put("ad_union", bean.getUnion());
		cv.put("position", bean.getPosition());
		cv.put("ad_key", bean.getKey());
		db.replace(Constant.TABLE_AD, null, cv);
	}
}
