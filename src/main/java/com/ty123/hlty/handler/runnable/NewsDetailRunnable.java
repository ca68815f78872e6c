/*
 * Fetches one article's details on a worker thread and posts the NewsBean to the Handler. When a
 * user is given and the article parsed, it also asks the server whether the article is in that
 * user's favorites and sets the flag before sending.
 */
package com.ty123.hlty.handler.runnable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selnelia.cms.Api;
import com.selnelia.cms.Content;
import com.ty123.hlty.bean.BeantUtils;
import com.ty123.hlty.bean.NewsBean;
import com.ty123.hlty.bean.UserBean;

import java.util.HashMap;
import java.util.Map;

public class NewsDetailRunnable implements Runnable {

	private String newsid;
	private Handler handler;
	private UserBean bean;
	public NewsDetailRunnable(String newsid,Handler handler,UserBean bean){
		this.newsid=newsid;
		this.handler=handler;
		this.bean=bean;
	}

	public void run() {
		try{
			String json=Content.get_data(newsid);
			
			NewsBean newsBean=BeantUtils.genDetilData(json);
			if(null!=bean&&null!=newsBean){
				//是否包含在收藏夹中
				Map<String, String>params=new HashMap<String, String>();
				params.put("token", bean.getToken());
				params.put("dataid", newsid);
				String favjson=Api.is_favor(params);
				// Only a reply equal to "0" marks the article as a favorite; null or any other
				// text clears the flag.
				if(null!=favjson&&favjson.equals("0")){
					newsBean.setIsfavor(true);
				}else{
					newsBean.setIsfavor(false);
				}
			}
			Message msg=handler.obtainMessage();
			msg.obj=newsBean;
			handler.sendMessage(msg);
		}catch(Exception e){
			// An exception is only logged, so the Handler gets no message in that case.
			Log.e("error", "**********"+e.getMessage());
		}
	}


}
