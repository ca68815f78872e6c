/*
 * Loads one page of a news list, normal, hot or the user's favorites, on a worker thread and posts
 * a map holding an items list to the Handler. A per-category download log in the database stores
 * the last fetch time, and with the page offset and network state it decides between calling the
 * server and reading cached news. Fetched items are saved through saveToDb, and the log is updated
 * only after a successful fetch. Failures send a message whose obj is null.
 */
package com.ty123.hlty.handler.runnable;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selnelia.cms.Constant;
import com.selnelia.cms.Content;
import com.selnelia.cms.Member;
import com.selnelia.utils.DeviceUtils;
import com.ty123.hlty.bean.BeantUtils;
import com.ty123.hlty.bean.NewsBean;
import com.ty123.hlty.sqlite.NewsDBManager;
import com.ty123.hlty.sqlite.NewsDownlogDBManager;
import com.ty123.hlty.sqlite.UserDBManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsRunnable implements Runnable {

	private Context context;
	
	private String catid="";
	private Integer offset=0;
	private int type;
	private Handler handler;
	
	public NewsRunnable(String catid,Integer offset,int type,Handler handler,Context context){
		this.catid=catid;
		this.offset=offset;
		this.type=type;
		this.context=context;
		this.handler=handler;
	}

	public void run() {
		try{
			//超过10小时再下载网络数据，否则使用本地数据库数据
			long distance=36000000L;
			Map<String, String>map=new HashMap<String, String>();
			map.put("offset",String.valueOf(offset));
			map.put("catid",catid);
			long time=new Date().getTime();
			Map<String, String> down=null;
			NewsDownlogDBManager nm=new NewsDownlogDBManager(context);
			// The request map already holds the original catid, so only the log key and later
			// database lookups use "0" for an empty category.
			if(null==catid||catid.equals("")){
				catid="0";
			}
			down=nm.get(catid);
			
			boolean needDown=false;
			// With a connection and offset 0, a log entry from 9 hours earlier gives 32,400,000
			// ms, under the limit, so the cache is used; 11 hours gives 39,600,000 ms and a new
			// download.
			if(offset>0){
				//如果是分页，则下载网络数据
				needDown=true;
			}else{
				//如果网络不可用
				if(!DeviceUtils.isRealConnected(context)){
					needDown=false;
				}else{//如果手机有网，则下载最新数据
					if(null==down){
						needDown=true;
					}else{
						Long lastdowntime=Long.valueOf(down.get("last_down_time"));
						if(time-lastdowntime>distance){
							needDown=true;
						}
					}
				}
			}
			
			String json = null;
			Map<String, Object> data=null;
			if(needDown){//下载数据
				if (type == Constant.NEWS_LIST_TYPE_NORMAL) {
					json=Content.list_data(map);
					
				} else if (type == Constant.NEWS_LIST_TYPE_HOT) {
					map.put("type", Constant.HOT_TYPE_DAYVIEWS);
					json=Content.list_hot(map);
				} else if (type == Constant.NEWS_LIST_TYPE_COLLECT) {
					UserDBManager um=new UserDBManager(context);
					map.put("token", um.getOne().getToken());
					json =Member.favoriate(map);
				}
				data=BeantUtils.genData(json);
				
				// This early return skips both saving and the log update, so the next call tries
				// the server again.
				if(null==data){ //服务器下载数据异常
					Message msg=handler.obtainMessage();
					msg.obj=data;
					handler.sendMessage(msg);
					return;
				}
				
				List<NewsBean> ls=(List<NewsBean>)data.get("items");
				if(null==ls){
					ls=new ArrayList<NewsBean>();
				}
				saveToDb(ls);
				// The log row is written even when the page had no items, which still restarts the
				// ten-hour window.
				if(null==down){
					down=new HashMap<String, String>();
				}
				down.put("catid", catid);
				down.put("last_down_time", String.valueOf(time));
				nm.addSafity(down);
			}else{
				// Only the normal list reads the database here; the hot and favorites lists still
				// call the server, and none of these calls touch the download log.
				if (type == Constant.NEWS_LIST_TYPE_NORMAL) {
					NewsDBManager nb=new NewsDBManager(context);
					data=nb.search(catid);
					Log.i("info", "---- get news from database");
					// An empty cache falls back to the server, and any items returned are saved so
					// the next call can use them.
					if(null==data||((List)data.get("items")).size()==0){
						data=BeantUtils.genData(Content.list_data(map));
						if(null!=data&&data.get("items")!=null){
							saveToDb((List)data.get("items"));
						}
					}
					
				} else if (type == Constant.NEWS_LIST_TYPE_HOT) {
					map.put("type", Constant.HOT_TYPE_DAYVIEWS);
					data = BeantUtils.genData(
							Content.list_hot(map));
					saveToDb((List)data.get("items"));
				} else if (type == Constant.NEWS_LIST_TYPE_COLLECT) {
					UserDBManager um=new UserDBManager(context);
					map.put("token", um.getOne().getToken());
					data=BeantUtils.genData(Member.favoriate(map));
					saveToDb((List)data.get("items"));
				}
			}
			Message msg=handler.obtainMessage();
			msg.obj=data;
			handler.sendMessage(msg);
		}catch(Exception e){
			// Any exception from the network, parsing or database, such as a missing user or items
			// list, also ends with a null obj.
			Log.e("error", "**********"+e.getMessage());
			Message msg=handler.obtainMessage();
			msg.obj=null;
			handler.sendMessage(msg);
		}
	}
	/**
	 * Adds each bean through NewsDBManager.addSafity; a null list throws, which run catches and
	 * reports as a null message.
	 */
	public void saveToDb(List<NewsBean>beans){
		NewsDBManager nb=new NewsDBManager(context);
		for(NewsBean bean:beans){
			nb.addSafity(bean);
		}
		
	}

}
