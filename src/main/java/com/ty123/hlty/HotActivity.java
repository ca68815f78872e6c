/*
 * Shows the hot-news tab. It inflates the collect_news layout, marks the hot footer item selected,
 * and gives a NewsListView the hot list type plus its no-data and loading views before asking it
 * to load.
 */
package com.ty123.hlty;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnelia.cms.Constant;
import com.ty123.hlty.view.NewsListView;

/**
 * 热点新闻界面Activity
 *
 */
public class HotActivity extends BaseActivity {
	private NewsListView listView;
	private TextView nodataTextView;
	private ProgressBar loadingBar;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_news);
		init();
		footerHotImaggeView.setSelected(true);
		footerHotTextView.setSelected(true);
		listView = (NewsListView)findViewById(R.id.newsListView);
		nodataTextView = (TextView)findViewById(R.id.news_nodata_textview);
		loadingBar = (ProgressBar)findViewById(R.id.news_loading_progressbar);
		listView.setType(Constant.NEWS_LIST_TYPE_HOT);
		listView.setNodataTextView(nodataTextView);
		listView.setLoadingBar(loadingBar);
		// getDatas() comes last, so the list already has its type and views when it starts
		// loading.
		listView.getDatas();
	}
}
