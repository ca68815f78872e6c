/*
 * Shows the user's collected news in a NewsListView. initView runs init, finds the views and marks
 * the collection tab as selected. initData then gives the list its adapter, switches it to
 * NEWS_LIST_TYPE_COLLECT, hands it the empty-state text and the loading bar, and calls getDatas to
 * load.
 */
package com.ty123.hlty;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnelia.cms.Constant;
import com.ty123.hlty.adapter.NewsListViewAdapter;
import com.ty123.hlty.bean.NewsBean;
import com.ty123.hlty.view.NewsListView;

import java.util.List;

/**
 * 用户新闻收藏界面Activity
 *
 */
public class CollectActivity extends BaseActivity{
	private NewsListView listView;
	private TextView nodataTextView;
	private ProgressBar loadingBar;
	private List<NewsBean> beans;
	private NewsListViewAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.collect_news);
		initView();
		initData();
	}
	
	/**
	 * Must follow initView, because the list view and the helper views it configures are found
	 * there.
	 */
	private void initData() {
		adapter = new NewsListViewAdapter(CollectActivity.this,beans);
		listView.setAdapter(adapter);
		listView.setType(Constant.NEWS_LIST_TYPE_COLLECT);
		listView.setNodataTextView(nodataTextView);
		listView.setLoadingBar(loadingBar);
		listView.getDatas();
	}

	private void initView() {
		init();
		listView = (NewsListView)findViewById(R.id.newsListView);
		footerCollectImageView.setSelected(true);
		footerCollectTextView.setSelected(true);
		nodataTextView = (TextView)findViewById(R.id.news_nodata_textview);
		loadingBar = (ProgressBar)findViewById(R.id.news_loading_progressbar);
	}

}
