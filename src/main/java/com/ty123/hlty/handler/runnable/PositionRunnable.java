/*
 * Requests position items for a category on a worker thread, with count 4 and the POSITION_PPT
 * position id, and posts the map parsed from the reply to the Handler.
 */
package com.ty123.hlty.handler.runnable;

import android.os.Handler;
import android.os.Message;

import com.selnelia.cms.Constant;
import com.selnelia.cms.Content;
import com.ty123.hlty.bean.BeantUtils;

import java.util.HashMap;
import java.util.Map;

public class PositionRunnable implements Runnable {

	private String catid;
	private Handler handler;
	public PositionRunnable(String catid,Handler handler){
		this.catid=catid;
		this.handler=handler;
	}
	public void run() {
		Map<String, String>map=new HashMap<String, String>();
		map.put("catid", catid);
		map.put("count", "4");
		map.put("positionid", Constant.POSITION_PPT);
		String json=Content.list_position(map);
		// The raw reply is printed to standard output; with no catch, a throw from the call or the
		// parsing ends run without a message.
		System.out.println(json);
		Map<String, Object>result=BeantUtils.genPptBean(json);
		Message msg=handler.obtainMessage();
		msg.obj=result;
		handler.sendMessage(msg);
		
	}

}
