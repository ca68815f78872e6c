/*
 * Loads the news category list on a worker thread and posts it to the given Handler. Cached
 * categories are read from the local database first, and the server is called only when that cache
 * is empty; genData then parses the reply and rewrites the cache. A non-empty result gets a home
 * entry put in front of it, otherwise the message carries null.
 */
package com.ty123.hlty.handler.runnable;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selnelia.cms.Content;
import com.ty123.hlty.R;
import com.ty123.hlty.bean.CategoryBean;
import com.ty123.hlty.sqlite.CategoryDBManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryRunnable implements Runnable {

	private Handler handler;
	private Context context;
	public CategoryRunnable(Handler handler,Context context){
		this.handler=handler;
		this.context=context;
	}

	public void run() {
		try{

			CategoryDBManager cm=new CategoryDBManager(context);
			List<CategoryBean> beans=cm.listAll();
			// Only an empty cache leads to a server call, so cached categories are kept until
			// genData replaces them.
			if(beans.size()==0){
				String json=Content.list_category(null);
				beans=genData(json);
			}
			Message msg=handler.obtainMessage();
			// The home entry has an empty catid and the footer_index text, and sits at index 0 so
			// it leads the list; a null or empty result sends a null obj instead.
			if(null!=beans&&0!=beans.size()){
				CategoryBean home=new CategoryBean();
				home.setCatname(this.context.getString(R.string.footer_index));
				home.setCatid("");
				beans.add(0, home);
				msg.obj=beans;
				handler.sendMessage(msg);
			}else{
				msg.obj=null;
				handler.sendMessage(msg);
			}
		}catch(Exception e){
			Log.e("error", "*************"+e.getMessage());
			// Any exception sends an empty message with what 0, whose obj is null just like the
			// failure branch.
			handler.sendEmptyMessage(0);
		}
	}
	
	public List<CategoryBean> genData(String json){
		List<CategoryBean> ls=new ArrayList<CategoryBean>();
		try{
			JSONObject root=new JSONObject(json);
			// A code other than "0" makes the method return null, which run reports as a failed
			// load.
			if(!root.getString("code").equals("0")){
				ls=null;
			}else{
				JSONArray as=root.getJSONArray("data");
				//构造数据库数据
				CategoryDBManager cm=new CategoryDBManager(context);
				// The cache is cleared only when the server sent at least one category, so an
				// empty data array leaves the old rows in place.
				if(as.length()>0){
					cm.deleteAll();
					Log.i("info", "---------------delete all category to refresh new");
				}
				
				for(int i=0;i<as.length();i++){
					JSONObject jo=as.getJSONObject(i);
					CategoryBean bean=new CategoryBean();
					// Categories named 视频 are skipped, so they are neither cached nor returned.
					if(jo.getString("catname").equals("视频")){
						continue;
					}
					bean.setCatname(jo.getString("catname"));
					bean.setCatid(jo.getString("catid"));
					cm.addSafe(bean);
					ls.add(bean);
				}
			}
			
		}catch(Exception e){
			// A parse error returns whatever was collected so far, possibly an empty list, and
			// rows already added stay in the database.
			e.printStackTrace();
		}
		return ls;
	}

}
