/*
 * Runs on a worker thread. It posts keyword and offset through Content.search, parses the reply
 * with genData and sends the result on to the handler's thread.
 */
package com.ty123.hlty.handler.runnable;

import android.os.Handler;
import android.os.Message;

import com.selnelia.cms.Content;
import com.ty123.hlty.bean.BeantUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests one page of news matching keyword and posts the parsed map, or null, to the handler.
 */
public class SearchRunnable implements Runnable {

	private String keyword;
	private int offset;
	private Handler handler;
	public SearchRunnable(String keyword,int offset,Handler handler){
		this.keyword=keyword;
		this.offset=offset;
		this.handler=handler;
	}
	public void run() {
		Map<String, String>map=new HashMap<String, String>();
		map.put("keyword", keyword);
		// The offset goes as text, so 20 is sent as "20".
		map.put("offset", String.valueOf(offset));
		String json=Content.search(map);
		// obtainMessage() leaves what at 0, and a failed request gives obj null.
		Message msg=handler.obtainMessage();
		msg.obj=BeantUtils.genData(json);
		handler.sendMessage(msg);
	}

}
