/*
 * Builds the home screen in two stages. A CategoryRunnable on a worker thread fetches the
 * categories and posts them to handler. On the UI thread, the handler then makes one NewsFragment
 * and one tab per category, keeping fragments and tab children in the same order, and only
 * afterwards attaches the pager adapter. Tab clicks move the pager and page changes highlight the
 * matching tab, so both stay in step through the shared index.
 */
package com.ty123.hlty;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ty123.hlty.bean.CategoryBean;
import com.ty123.hlty.handler.runnable.CategoryRunnable;
import com.ty123.hlty.view.NewsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：分类标签在上，每个分类一页新闻
 */
public class MainActivity extends BaseActivity {

	private LinearLayout tabsLinearLayout;
	private ViewPager viewPager;
	private TextView nodataTextView;
	private List<NewsFragment> fragments = new ArrayList<NewsFragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		initView();
		// handler is a field initialised when the activity is constructed, so it already exists
		// when the runnable receives it.
		new Thread(new CategoryRunnable(handler, this)).start();
	}

	private void initView() {
		init();
		footerIndexImageView.setSelected(true);
		footerIndexTextView.setSelected(true);
		tabsLinearLayout = (LinearLayout) findViewById(R.id.category_tabs);
		nodataTextView = (TextView) findViewById(R.id.news_nodata_textview);
		viewPager = (ViewPager) findViewById(R.id.main_viewpager);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
	}

	/**
	 * Selects exactly one tab. Clicking the second of three tabs gives position 1, which marks
	 * child 1 and clears children 0 and 2. A position beyond the children clears them all.
	 */
	private void selectTab(int position) {
		for (int i = 0; i < tabsLinearLayout.getChildCount(); i++) {
			tabsLinearLayout.getChildAt(i).setSelected(i == position);
		}
	}

	// msg.obj is the category list with the home tab first, or null when none could be loaded.
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			List<CategoryBean> beans = (List<CategoryBean>) msg.obj;
			// Only a null list reveals the no-data text. An empty list adds no tabs and attaches
			// an adapter with zero pages.
			if (beans == null) {
				nodataTextView.setVisibility(View.VISIBLE);
				return;
			}
			for (CategoryBean bean : beans) {
				NewsFragment fragment = new NewsFragment(MainActivity.this);
				fragment.setCatid(bean.getCatid());
				fragment.setTitle(bean.getCatname());
				fragments.add(fragment);
				// position is captured per tab, so a click goes to the page added with it; for
				// example, the third category gets index 2.
				final int position = fragments.size() - 1;
				TextView tab = (TextView) getLayoutInflater().inflate(R.layout.category_tab, tabsLinearLayout, false);
				tab.setText(bean.getCatname());
				tab.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						viewPager.setCurrentItem(position);
					}
				});
				tabsLinearLayout.addView(tab);
			}
			viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
				@Override
				public Fragment getItem(int position) {
					return fragments.get(position);
				}

				@Override
				public int getCount() {
					return fragments.size();
				}
			});
			selectTab(0);
		}
	};
}
