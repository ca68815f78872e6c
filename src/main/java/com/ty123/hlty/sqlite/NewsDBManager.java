/*
 * Caches news items in the shared database and reads them back as the first page of a category.
 * addSafity writes or overwrites one item by its id. search returns up to ten items, newest
 * inputtime first, wrapped in a map with count, nextoffset and items keys.
 */
package com.ty123.hlty.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnelia.cms.Constant;
import com.ty123.hlty.bean.NewsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Caches news rows, one per id.
 */
public class NewsDBManager {

	private static final int PAGE_SIZE = 10;
	private SQLiteDatabase db;

	public NewsDBManager(Context context) {
		db = DBHelper.open(context);
	}

	public void addSafity(NewsBean bean) {
		ContentValues cv = new ContentValues();
		cv.put("id", bean.getId());
		cv.put("catid", bean.getCatid());
		cv.put("title", bean.getTitle());
		cv.put("thumb", bean.getThumb());
		cv.put("description", bean.getDescription());
		cv.put("inputtime", bean.getInputtime());
		// replace swaps out any row with the same id, so saving an item twice leaves one row
		// holding the later values.
		db.replace(Constant.TABLE_NEWS, null, cv);
	}

	/**
	 * The first page of a category, newest first, as the map BeantUtils.genData gives; catid "0"
	 * is all news.
	 */
	public Map<String, Object> search(String catid) {
		// catid must not be null, because equals is called on it.
		boolean all = catid.equals("0");
		Cursor c = db.query(Constant.TABLE_NEWS, null, all ? null : "catid=?", all ? null : new String[] { catid },
				null, null, "inputtime DESC", String.valueOf(PAGE_SIZE));
		List<NewsBean> beans = new ArrayList<NewsBean>();
		while (c.moveToNext()) {
			NewsBean bean = new NewsBean();
			bean.setId(c.getString(c.getColumnIndex("id")));
			bean.setCatid(c.getString(c.getColumnIndex("catid")));
			bean.setTitle(c.getString(c.getColumnIndex("title")));
			bean.setThumb(c.getString(c.getColumnIndex("thumb")));
			bean.setDescription(c.getString(c.getColumnIndex("description")));
			// inputtime is read as text although the column is INTEGER; SQLite converts the value,
			// so the bean keeps a string.
			bean.setInputtime(c.getString(c.getColumnIndex("inputtime")));
			beans.add(bean);
		}
		c.close();
		Map<String, Object> data = new HashMap<String, Object>();
		// Both values equal the number of rows read, so a page of 7 items gives count "7" and
		// nextoffset "7"; an empty category gives "0" and an empty list, never null.
		data.put("count", String.valueOf(beans.size()));
		data.put("nextoffset", String.valueOf(beans.size()));
		data.put("items", beans);
		return data;
	}
}
