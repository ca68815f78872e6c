/*
 * Loads one news item's detail off the main thread. doInBackground reads the news id from its
 * first argument, fetches the JSON with Content.get_data and parses it with
 * BeantUtils.genDetilData. When a user bean was given, it also calls Api.is_favor with that user's
 * token and the id, and stores the answer on the returned bean.
 */
package com.ty123.hlty.task;

import android.content.Context;
import android.os.AsyncTask;

import com.selnelia.cms.Api;
import com.selnelia.cms.Content;
import com.ty123.hlty.bean.BeantUtils;
import com.ty123.hlty.bean.NewsBean;
import com.ty123.hlty.bean.UserBean;

import java.util.HashMap;
import java.util.Map;

public class NewsDetailTask extends AsyncTask<Object, Void, NewsBean> {

	
	UserBean bean;
	Context context;
	
	public NewsDetailTask(UserBean bean, Context context) {
		super();
		this.bean = bean;
		this.context = context;
	}

	@Override
	protected NewsBean doInBackground(Object... objs) {
		// objs[0] must be a String; any other type fails this cast.
		String newsid = (String) objs[0] ;
		String json = Content.get_data(newsid);
		NewsBean newsBean = BeantUtils.genDetilData(json);
		
		// With a null user no favourite lookup is made, so this method sets no isfavor value.
		if(bean != null){
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", bean.getToken());
			params.put("dataid", newsid);
			String favjson = Api.is_favor(params);
			// the server answers "0" when the item is already a favourite
			if(favjson != null && favjson.equals("0")){
				newsBean.setIsfavor(true);
			}else{
				newsBean.setIsfavor(false);
			}
		}
		return newsBean;
	}
	@Override
	protected void onPostExecute(NewsBean result) {
		super.onPostExecute(result);
	}

}
