/*
 * Tests the home screen and the news cache behind it. The first test waits for the category tabs,
 * the news list and the slide pager to fill, scrolls to the end to load another page and checks
 * the clicks. The second stores a cached item and a download time, runs NewsRunnable directly and
 * checks whether the first page comes from the database or from the server.
 */
package com.ty123.hlty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ty123.hlty.bean.NewsBean;
import com.ty123.hlty.handler.runnable.NewsRunnable;
import com.ty123.hlty.sqlite.NewsDBManager;
import com.ty123.hlty.sqlite.NewsDownlogDBManager;
import com.ty123.hlty.view.NewsListView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeTest extends AppSupport {

	@Test
	public void categoriesPageThroughTheirNews() throws Exception {
		MainActivity main = start(MainActivity.class);
		LinearLayout tabs = (LinearLayout) main.findViewById(R.id.category_tabs);
		ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
		// The tab bar fills after loading, so its size is awaited; four tabs are expected.
		await(() -> tabs.getChildCount() == 4);
		assertEquals("首页", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("篮球", ((TextView) tabs.getChildAt(2)).getText().toString());

		View home = pager.getChildAt(0);
		NewsListView list = (NewsListView) home.findViewById(R.id.newsListView);
		ViewPager slides = (ViewPager) home.findViewById(R.id.viewpager);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
		await(() -> slides.getAdapter() != null && slides.getAdapter().getCount() == 4);
		ImageView thumb = (ImageView) list.getChildAt(0).findViewById(R.id.news_thumb);
		Drawable.ConstantState placeholder = main.getResources().getDrawable(R.drawable.thumb_default).getConstantState();
		// Waits until the first row's thumbnail is no longer the placeholder drawable; comparing
		// ConstantState tells the two apart without comparing pixels.
		await(() -> thumb.getDrawable().getConstantState() != placeholder);
		// Reports the last of 11 rows as visible and then the idle scroll state, which makes the
		// list load its next page; the count is then expected to grow from 11 to 13.
		list.onScroll(list, 0, 11, 11);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		await(() -> list.getAdapter().getCount() == 13);
		// The last row, index 12, is expected to be disabled, so it cannot be clicked as a news
		// item.
		assertFalse(list.getAdapter().isEnabled(12));

		list.performItemClick(list.getChildAt(0), 0, 0);
		// The news id travels as a CharSequence extra, so it is read with getCharSequenceExtra.
		assertEquals("12", shadowOf(main).getNextStartedActivity().getCharSequenceExtra("newsid").toString());

		tabs.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(2).isSelected());
	}

	@Test
	public void firstPageComesFromTheDatabaseForTenHours() throws Exception {
		NewsBean cached = new NewsBean();
		cached.setId("900");
		cached.setCatid("2");
		cached.setTitle("cached");
		cached.setInputtime("1999999999");
		// The large inputtime puts this item first whenever the page is read from the database,
		// because search sorts by inputtime DESC.
		new NewsDBManager(RuntimeEnvironment.getApplication()).addSafity(cached);
		// A download nine hours ago must give the cached title, and one eleven hours ago the
		// server's first title.
		assertEquals("cached", firstTitle(9));
		assertEquals("季后赛席位争夺白热化", firstTitle(11));
	}

	/** The first title of category 2's first page, last downloaded the given hours ago. */
	@SuppressWarnings("unchecked")
	private String firstTitle(int hoursAgo) throws Exception {
		Map<String, String> down = new HashMap<String, String>();
		down.put("catid", "2");
		// hoursAgo is multiplied by a long; 9 hours gives 32,400,000 ms before now.
		down.put("last_down_time", String.valueOf(new Date().getTime() - hoursAgo * 3600000L));
		new NewsDownlogDBManager(RuntimeEnvironment.getApplication()).addSafity(down);
		Object[] result = new Object[1];
		// run is called on the test thread, not in a new thread; new Handler() binds to this
		// thread's looper, which await idles until the result message is handled.
		new NewsRunnable("2", 0, 0, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				result[0] = msg.obj;
			}
		}, RuntimeEnvironment.getApplication()).run();
		await(() -> result[0] != null);
		// msg.obj is a map shaped like the one NewsDBManager.search builds, with the news list
		// under items.
		return ((List<NewsBean>) ((Map<String, Object>) result[0]).get("items")).get(0).getTitle();
	}
}
