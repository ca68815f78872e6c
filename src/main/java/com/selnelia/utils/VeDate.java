/*
 * Converts between dates and day-only strings. A new SimpleDateFormat is created for every call,
 * so calls never share formatter state across threads.
 */
package com.selnelia.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as yyyy-MM-dd strings.
 */
public class VeDate {

	private static final String FORMAT = "yyyy-MM-dd";

	public static String dateToStr(Date date) {
		return new SimpleDateFormat(FORMAT).format(date);
	}

	public static String getNowDateStr() {
		return dateToStr(new Date());
	}

	/**
	 * The date's milliseconds, or 0 when it can't be read.
	 */
	public static long parseLong(String date) {
		try {
			// The parsed value is local midnight of that day, in the default time zone.
			return new SimpleDateFormat(FORMAT).parse(date).getTime();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
}
