/*
 * A Handler whose handleMessage only defers to the base Handler.
 */
package com.ty123.hlty.handler;

import android.os.Handler;
import android.os.Message;

public class NewsHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
