/*
 * Performs blocking HTTP requests. get and post both funnel into request, which switches to POST
 * only when it is given a form body, checks for status 200 and reads the whole body as UTF-8. post
 * builds the body from the map first, so an encoding failure returns null before any connection is
 * opened.
 */
package com.selnelia.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HTTP over HttpURLConnection. Each call returns the reply body, or null on any failure.
 */
public class HttpUtils {

	public static String get(String url) {
		return request(url, null);
	}

	/**
	 * Sends params as a UTF-8 form; a null map sends an empty form and a null value an empty field.
	 */
	public static String post(String url, Map params) {
		StringBuilder form = new StringBuilder();
		try {
			if (params != null) {
				for (Object key : params.keySet()) {
					Object value = params.get(key);
					// The separator goes before every pair but the first, so {a=1, b=x y} becomes
					// a=1&b=x+y. Pair order follows the map's key order.
					if (form.length() > 0) {
						form.append('&');
					}
					form.append(URLEncoder.encode(String.valueOf(key), "UTF-8")).append('=');
					form.append(value == null ? "" : URLEncoder.encode(String.valueOf(value), "UTF-8"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// form is never null here, even for a null map, so post always sends a POST and never a
		// GET.
		return request(url, form.toString());
	}

	private static String request(String url, String form) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting, and each read, may each take up to 10 seconds before failing into the
			// catch and returning null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (form != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			// Any status other than 200, including other 2xx codes, yields null without the body
			// being read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
