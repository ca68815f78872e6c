/*
 * Binds NewsBean rows to recycled news_item views and loads each thumbnail on its own thread. A
 * ViewHolder stored as the row's tag avoids repeated view lookups. The ImageView's tag records
 * which URL the row currently wants, so a late ThumbHandler reply can tell whether it still
 * belongs to that row.
 */
package com.ty123.hlty.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ty123.hlty.R;
import com.ty123.hlty.bean.NewsBean;
import com.ty123.hlty.handler.runnable.ImageRunnable;

import java.util.List;

/**
 * News rows: thumbnail, title and the hidden id. A row shows the placeholder until its thumbnail
 * has loaded.
 */
public class NewsListViewAdapter extends BaseAdapter {

	private Context context;
	private List<NewsBean> beans;

	public NewsListViewAdapter(Context context, List<NewsBean> beans) {
		this.context = context;
		this.beans = beans;
	}

	/**
	 * Only the reference changes; the list redraws after notifyDataSetChanged() is called.
	 */
	public void setBeans(List<NewsBean> beans) {
		this.beans = beans;
	}

	@Override
	public int getCount() {
		return beans == null ? 0 : beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.news_item, parent, false);
			vh = new ViewHolder();
			vh.thumb = (ImageView) convertView.findViewById(R.id.news_thumb);
			vh.title = (TextView) convertView.findViewById(R.id.news_title);
			vh.newsid = (TextView) convertView.findViewById(R.id.news_id);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		NewsBean bean = beans.get(position);
		vh.title.setText(bean.getTitle());
		vh.newsid.setText(bean.getId());
		// The placeholder is set before loading, so a recycled row never shows the previous item's
		// picture while it waits.
		vh.thumb.setImageResource(R.drawable.thumb_default);
		vh.thumb.setTag(bean.getThumb());
		// An empty or missing thumb starts no load and keeps the placeholder. genNewsBean gives ""
		// when the JSON has no thumb.
		if (bean.getThumb() != null && !bean.getThumb().equals("")) {
			new Thread(new ImageRunnable(bean.getThumb(), new ThumbHandler(vh.thumb, bean.getThumb()))).start();
		}
		return convertView;
	}

	/**
	 * Sets a loaded thumbnail, unless the row has been reused for another one meanwhile.
	 */
	public static class ThumbHandler extends Handler {
		private ImageView thumb;
		private String url;

		public ThumbHandler(ImageView thumb, String url) {
			this.thumb = thumb;
			this.url = url;
		}

		@Override
		public void handleMessage(Message msg) {
			// A row bound to U3 and then rebound to U10 has tag U10, so the U3 bitmap is dropped.
			// A null bitmap also leaves the placeholder in place.
			if (msg.obj != null && url.equals(thumb.getTag())) {
				thumb.setImageBitmap((Bitmap) msg.obj);
			}
		}
	}

	public static class ViewHolder {
		public ImageView thumb;
		public TextView title;
		public TextView newsid;
	}
}
