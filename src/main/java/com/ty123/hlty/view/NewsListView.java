/*
 * A ListView that pages through one category's news. getDatas starts a NewsRunnable thread with
 * the current catid, offset and type. Its reply comes back through handler, which appends the
 * items to beans, advances offset and creates or refreshes the adapter. Reaching the last row
 * while scrolling is idle calls loadmore, which shows the footer spinner and fetches the next
 * page, while isLoading stops a second request from starting during a pending one. catid,
 * nodataTextView and loadingBar must be set before getDatas, because the handler uses them on
 * replies. Tapping a row opens NewsDetailActivity with that row's id and title.
 */
package com.ty123.hlty.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnelia.cms.Constant;
import com.ty123.hlty.NewsDetailActivity;
import com.ty123.hlty.R;
import com.ty123.hlty.adapter.NewsListViewAdapter;
import com.ty123.hlty.bean.NewsBean;
import com.ty123.hlty.handler.runnable.NewsRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class NewsListView extends ListView implements AbsListView.OnScrollListener {

	private NewsListViewAdapter adapter;
	private List<NewsBean> beans;
	private View footer;
	private boolean isLoading = false;
	// Written by onScroll and compared in onScrollStateChanged. Both counts include the footer
	// row.
	int totalItemCount;
	int lastVisiableItem;
	private String catid;
	// Starts at 0. A null reply while it is still 0 means the first page brought nothing, which
	// shows the empty-state text.
	private int offset = 0;
	private int type = Constant.NEWS_LIST_TYPE_NORMAL;
	private TextView nodataTextView;
	private ProgressBar loadingBar;

	public NewsListView(Context context) {
		super(context);
		initView(context);

	}

	public NewsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public NewsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		footer = LayoutInflater.from(context).inflate(
				R.layout.list_view_footer, null);
		footer.findViewById(R.id.loadingLinearLayout)
				.setVisibility(View.GONE);
		// Added as a non-selectable footer with no data object, so it takes the last row position
		// without being selectable.
		this.addFooterView(footer, null, false);
		this.setOnScrollListener(NewsListView.this);
		beans = new ArrayList<NewsBean>();

		this.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The id and title come from the row's ViewHolder text views, not from beans.
				NewsListViewAdapter.ViewHolder vh = (NewsListViewAdapter.ViewHolder) v.getTag();
				Intent intent = new Intent(NewsListView.this
						.getContext(), NewsDetailActivity.class);
				intent.putExtra("newsid", vh.newsid.getText());
				intent.putExtra("title", vh.title.getText());
				NewsListView.this
						.getContext().startActivity(intent);

			}
		});
	}

	

	// Marks loading before the thread starts, so scroll callbacks cannot start a second request
	// for the same offset.
	public void getDatas() {
		isLoading = true;
		new Thread(new NewsRunnable(catid, offset, type, handler, getContext())).start();
	}


	Handler handler = new Handler() {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			Map<String, Object> result = (Map<String, Object>)msg.obj;

			loadingBar.setVisibility(View.GONE);
			// A null reply on the first page shows the no-data text. A null reply on a later page
			// only hides the footer spinner. Otherwise the page is appended.
			if(offset == 0 && result == null){
				NewsListView.this.nodataTextView.setVisibility(View.VISIBLE);
				isLoading = false;
			}else if(result == null) {
				isLoading = false;
				NewsListView.this.footer.findViewById(R.id.loadingLinearLayout)
						.setVisibility(View.GONE);
			} else {
				int nextoffset = 0;
				// count and nextoffset arrive as strings and are parsed with Integer.valueOf.
				int count = Integer.valueOf((String)result.get("count"));
				if(result != null){
					nextoffset = Integer.valueOf((String)result.get("nextoffset"));
					Log.i("info", "--before "+ nextoffset);
				}
				// without a next offset from the server, advance by the item count
				if(nextoffset == 0){
					// For example, offset 20, count 20 and nextoffset 0 give offset 40. A
					// nextoffset of 35 would set offset to 35 instead.
					offset +=count;
				}else{
					offset = nextoffset;
				}
				
				// Items are appended to the same beans list, so the adapter built for the first
				// page also holds every later page.
				beans.addAll((List<NewsBean>) result.get("items"));
				if (adapter == null) {
					adapter = new NewsListViewAdapter(NewsListView.this
							.getContext(), beans);
					NewsListView.this.setAdapter(adapter);
				} else {
					adapter.setBeans(beans);
					adapter.notifyDataSetChanged();
				}

				isLoading = false;
				NewsListView.this.footer.findViewById(R.id.loadingLinearLayout)
						.setVisibility(View.GONE);

			}

		};
	};

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Both values count the footer. With 10 items plus the footer, a first visible row of 5
		// and 6 visible rows give 11 == 11, so the last row is on screen.
		if (totalItemCount == lastVisiableItem
				&& scrollState == SCROLL_STATE_IDLE) {
			if (!isLoading)
				loadmore();
			else
				Log.i("info", "******* now is loading" + catid + ".." + offset);
		}
	}

	// Shows the footer spinner. The handler hides it again when any reply arrives, with or without
	// data.
	private void loadmore() {
		isLoading = true;
		footer.findViewById(R.id.loadingLinearLayout).setVisibility(
				View.VISIBLE);
		getDatas();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastVisiableItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	public View getFooter() {
		return footer;
	}

	public void setFooter(View footer) {
		this.footer = footer;
	}

	public int getTotalItemCount() {
		return totalItemCount;
	}

	public void setTotalItemCount(int totalItemCount) {
		this.totalItemCount = totalItemCount;
	}

	public int getLastVisiableItem() {
		return lastVisiableItem;
	}

	public void setLastVisiableItem(int lastVisiableItem) {
		this.lastVisiableItem = lastVisiableItem;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public TextView getNodataTextView() {
		return nodataTextView;
	}

	public void setNodataTextView(TextView nodataTextView) {
		this.nodataTextView = nodataTextView;
	}

	public ProgressBar getLoadingBar() {
		return loadingBar;
	}

	public void setLoadingBar(ProgressBar loadingBar) {
		this.loadingBar = loadingBar;
	}
	
	
}
