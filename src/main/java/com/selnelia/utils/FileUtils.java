/*
 * Loads a whole bundled asset into a string by copying it into memory in 4 KB chunks, then
 * decoding the collected bytes once.
 */
package com.selnelia.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class FileUtils {

	/**
	 * Reads a file from assets as UTF-8; an unreadable file gives "".
	 */
	public static String readAssetFile(Context context, String name) {
		try {
			InputStream in = context.getAssets().open(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			in.close();
			// Decoding only after the loop keeps a multi-byte character intact when it is split
			// across two chunks.
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
