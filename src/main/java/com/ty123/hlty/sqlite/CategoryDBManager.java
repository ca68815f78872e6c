/*
 * Caches categories in the category table. deleteAll clears it, addSafe adds one category at a
 * time, and listAll reads the rows back as beans in rowid order.
 */
package com.ty123.hlty.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnelia.cms.Constant;
import com.ty123.hlty.bean.CategoryBean;

import java.util.ArrayList;
import java.util.List;

public class CategoryDBManager {

	private SQLiteDatabase db;

	public CategoryDBManager(Context context) {
		db = DBHelper.open(context);
	}

	/**
	 * Every stored category in the order it was added; empty, never null, when there are none.
	 */
	public List<CategoryBean> listAll() {
		List<CategoryBean> beans = new ArrayList<CategoryBean>();
		// Columns are looked up by name, so the table must have catid and catname.
		Cursor c = db.query(Constant.TABLE_CATEGORY, null, null, null, null, null, "rowid");
		while (c.moveToNext()) {
			CategoryBean bean = new CategoryBean();
			bean.setCatid(c.getString(c.getColumnIndex("catid")));
			bean.setCatname(c.getString(c.getColumnIndex("catname")));
			beans.add(bean);
		}
		// The cursor is closed once every row has been read.
		c.close();
		return beans;
	}

	public void deleteAll() {
		db.delete(Constant.TABLE_CATEGORY, null, null);
	}

	public void addSafe(CategoryBean bean) {
		ContentValues cv = new ContentValues();
		cv.put("catid", bean.getCatid());
		cv.put("catname", bean.getCatname());
		// replace() inserts the row, or replaces any row it conflicts with under the table's
		// constraints instead of failing.
		db.replace(Constant.TABLE_CATEGORY, null, cv);
	}
}
