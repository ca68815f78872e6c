/*
 * Keeps the app's single user row in the shared database. addSafity empties the table and inserts
 * the bean, update rewrites every row with the bean's values, and getOne reads the first row back;
 * both writers build their five columns through values.
 */
package com.ty123.hlty.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnelia.cms.Constant;
import com.ty123.hlty.bean.UserBean;

/**
 * Holds the one logged-in user.
 */
public class UserDBManager {

	private SQLiteDatabase db;

	public UserDBManager(Context context) {
		db = DBHelper.open(context);
	}

	/**
	 * The stored user, or null when nobody is logged in.
	 */
	public UserBean getOne() {
		Cursor c = db.query(Constant.TABLE_USER, null, null, null, null, null, null, "1");
		UserBean bean = null;
		if (c.moveToFirst()) {
			bean = new UserBean();
			bean.setToken(c.getString(c.getColumnIndex("token")));
			bean.setUsername(c.getString(c.getColumnIndex("username")));
			bean.setSex(c.getString(c.getColumnIndex("sex")));
			bean.setBirthday(c.getString(c.getColumnIndex("birthday")));
			bean.setEmail(c.getString(c.getColumnIndex("email")));
		}
		c.close();
		return bean;
	}

	/**
	 * Replaces the stored user with this one.
	 */
	public void addSafity(UserBean bean) {
		// Clearing first keeps the table to one row, so getOne sees the user that was stored last.
		db.delete(Constant.TABLE_USER, null, null);
		db.insert(Constant.TABLE_USER, null, values(bean));
	}

	public void update(UserBean bean) {
		// With no where clause every row is rewritten, which here is the one stored row; on an
		// empty table nothing changes and no row is created.
		db.update(Constant.TABLE_USER, values(bean), null, null);
	}

	private ContentValues values(UserBean bean) {
		ContentValues cv = new ContentValues();
		cv.put("token", bean.getToken());
		cv.put("username", bean.getUsername());
		cv.put("sex", bean.getSex());
		cv.put("birthday", bean.getBirthday());
		cv.put("email", bean.getEmail());
		return cv;
	}
}
