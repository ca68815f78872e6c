package com.ty123.hlty.ad;

import android.app.Activity;

/**
 * Stand-in for the ad unions' SDKs, which are not rebuilt here: it shows no screen ad and answers
 * false, so the launch goes on.
 */
public class AdUtils {

	/**
	 * true when a screen ad has taken over the launch.
	 */
	public static boolean screen(Activity activity) {
		return false;
	}
}
