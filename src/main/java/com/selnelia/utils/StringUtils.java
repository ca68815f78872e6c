/*
 * Validates a mobile number. matches() needs the whole string to fit the pattern, so leading or
 * trailing spaces fail.
 */
package com.selnelia.utils;

public class StringUtils {

	/**
	 * 手机号：11位数字，以1开头
	 */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && mobile.matches("1\\d{10}");
	}
}
