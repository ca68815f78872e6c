/*
 * Pages through search results for a keyword. getDatas runs a SearchRunnable for the current
 * keyword and offset on a new thread. handler appends the reply to beans, advances offset and
 * creates or refreshes the NewsListViewAdapter. Reaching the last row while scrolling is idle
 * triggers loadmore, unless isLoading shows that a request is pending. keyword is read on each
 * request, and nothing here resets beans or offset when the keyword changes.
 */
package com.ty123.hlty.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.ty123.hlty.R;
import com.ty123.hlty.adapter.NewsListViewAdapter;
import com.ty123.hlty.bean.NewsBean;
import com.ty123.hlty.handler.runnable.SearchRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class SearchListView extends ListView implements AbsListView.OnScrollListener {

	private NewsListViewAdapter adapter;
	private List<NewsBean> beans;
	private View footer;
	private boolean isLoading = false;
	int totalItemCount;
	int lastVisiableItem;
	private int offset = 0;
	private String keyword;
	
	public SearchListView(Context context) {
		super(context);
		initView(context);

	}

	public SearchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SearchListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	@SuppressLint("InflateParams")
	private void initView(Context context) {
		footer = LayoutInflater.from(context).inflate(
				R.layout.list_view_footer, null);
		footer.findViewById(R.id.loadingLinearLayout)
				.setVisibility(View.GONE);
		// The single-argument call adds the footer as a selectable row.
		this.addFooterView(footer);
		this.setOnScrollListener(this);
		beans = new ArrayList<NewsBean>();
	}

	

	// Sets isLoading before the thread starts, so scroll callbacks do not start another request
	// for the same offset.
	public void getDatas() {
		isLoading = true;
		new Thread(new SearchRunnable(keyword,offset, handler)).start();
	}


	Handler handler = new Handler() {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			Map<String, Object> result = (Map<String, Object>)msg.obj;

			// A null reply only hides the footer spinner. This list has no empty-state view.
			if(result == null) {
				isLoading = false;
				SearchListView.this.footer.findViewById(R.id.loadingLinearLayout)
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
					// For example, offset 0, count 10 and nextoffset 0 give offset 10. A
					// nextoffset of 12 would set offset to 12 instead.
					offset +=count;
				}else{
					offset = nextoffset;
				}
				
				beans.addAll((List<NewsBean>) result.get("items"));
				
				// Checked after the append, so the toast shows only while every page so far has
				// brought no items at all.
				if(beans.size() == 0){
					Toast.makeText(SearchListView.this.getContext(), R.string.no_match_datas, Toast.LENGTH_SHORT).show();
				}
				
				if (adapter == null) {
					adapter = new NewsListViewAdapter(SearchListView.this
							.getContext(), beans);
					SearchListView.this.setAdapter(adapter);
				} else {
					adapter.setBeans(beans);
					adapter.notifyDataSetChanged();
				}

				isLoading = false;
				SearchListView.this.footer.findViewById(R.id.loadingLinearLayout)
						.setVisibility(View.GONE);

			}

		};
	};

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Both counts include the footer. For example, 20 results plus the footer, a first visible
		// row of 14 and 7 visible rows give 21 == 21, so the list is at its end.
		if (totalItemCount == lastVisiableItem
				&& scrollState == SCROLL_STATE_IDLE) {
			if (!isLoading)
				loadmore();
			else
				Log.i("info", "******* now is loading" + keyword + ".." + offset);
		}
	}

	// Shows the footer spinner. The handler hides it again when the reply arrives.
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

	
	public boolean isLoading() {
		return isLoading;
	}

	// Lets outside code set or clear the guard that onScrollStateChanged checks before loading
	// more.
	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

	public int getOffset() {
		return offset;
	}

	// Changes where the next getDatas request starts.
	public void setOffset(int offset) {
		this.offset = offset;
	}

	public List<NewsBean> getBeans() {
		return beans;
	}

	public void setBeans(List<NewsBean> beans) {
		this.beans = beans;
	}

	// Overrides View.getHandler to return this list's reply handler instead of the view's own.
	@Override
	public Handler getHandler() {
		return handler;
	}

	// Affects only requests started afterwards, since getDatas passes the current field to each
	// new runnable.
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	
	
}
