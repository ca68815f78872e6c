/*
 * Tests the news detail, favourites, hot, search and score screens against StubServer. Detail
 * screens are started with the news id and title as CharSequence extras, and lists are checked
 * through their adapters once they are filled. The score screen's web views are checked through
 * the HTML or URL last given to them. The last test also passes the screen's handler a reply that
 * is not JSON and counts its inner-class threads before and after destroy.
 */
package com.ty123.hlty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnelia.cms.Constant;
import com.ty123.hlty.bean.UserBean;
import com.ty123.hlty.sqlite.UserDBManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class NewsTest extends AppSupport {

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String firstTitle(ListView list) {
		return ((TextView) list.getChildAt(0).findViewById(R.id.news_title)).getText().toString();
	}

	private static NewsDetailActivity detail(String newsid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
		// The casts pick the CharSequence overload of putExtra, matching how HomeTest reads newsid
		// with getCharSequenceExtra.
		intent.putExtra("newsid", (CharSequence) newsid);
		intent.putExtra("title", (CharSequence) "title");
		return start(NewsDetailActivity.class, intent);
	}

	@Test
	public void detailShowsTheArticleAndSavesItAsFavourite() throws Exception {
		NewsDetailActivity loggedOut = detail("3");
		await(() -> text(loggedOut, R.id.detail_content_tv).contains("结束三连败"));
		assertEquals("常规赛客队加时险胜", text(loggedOut, R.id.detail_title_tv));
		loggedOut.findViewById(R.id.favor_btn).performClick();
		// Without a stored user, the favourite button must send the visitor to login.
		assertEquals(UserLoginActivity.class, next(loggedOut));

		login("secret");
		NewsDetailActivity activity = detail("3");
		Button favor = (Button) activity.findViewById(R.id.favor_btn);
		// Waiting for the content first lets the screen finish its own load before the button
		// state is checked.
		await(() -> text(activity, R.id.detail_content_tv).length() > 0);
		assertTrue(favor.isEnabled());
		favor.performClick();
		// The button disables itself after a successful save, and a new detail screen for the same
		// id must also end up disabled.
		await(() -> !favor.isEnabled());
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		NewsDetailActivity again = detail("3");
		await(() -> !again.findViewById(R.id.favor_btn).isEnabled());

		CollectActivity collect = start(CollectActivity.class);
		ListView list = (ListView) collect.findViewById(R.id.newsListView);
		// Two adapter entries are expected, with the saved article first.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("常规赛客队加时险胜", firstTitle(list));
	}

	@Test
	public void unknownArticleAndBadTokenShowNoData() throws Exception {
		NewsDetailActivity activity = detail("999");
		await(() -> text(activity, R.id.detail_content_tv).equals("暂无数据"));

		// A stored user with a bad token; the detail and favourites screens must then fall back to
		// their no-data views.
		UserBean stale = new UserBean();
		stale.setUsername("13000000000");
		stale.setToken("expired");
		new UserDBManager(RuntimeEnvironment.getApplication()).addSafity(stale);
		NewsDetailActivity signedIn = detail("999");
		await(() -> text(signedIn, R.id.detail_content_tv).equals("暂无数据"));
		CollectActivity collect = start(CollectActivity.class);
		await(() -> collect.findViewById(R.id.news_nodata_textview).getVisibility() == View.VISIBLE);
	}

	@Test
	public void hotListsTheMostViewedFirst() throws Exception {
		HotActivity hot = start(HotActivity.class);
		ListView list = (ListView) hot.findViewById(R.id.newsListView);
		// Eleven adapter entries are expected, with the most viewed title first.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
		assertEquals("新秀单场砍下三十分", firstTitle(list));
	}

	@Test
	public void eachSearchStartsAgain() throws Exception {
		SearchActivity search = start(SearchActivity.class);
		ListView list = (ListView) search.findViewById(R.id.search_listview);
		((EditText) search.findViewById(R.id.search_keyword)).setText("联赛");
		search.findViewById(R.id.search_btn).performClick();
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertEquals("主帅赛后谈联赛目标", firstTitle(list));

		((EditText) search.findViewById(R.id.search_keyword)).setText("篮");
		search.findViewById(R.id.search_btn).performClick();
		await(() -> list.getAdapter().getCount() == 1);
		assertEquals("没有找到相关新闻", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scoresSwitchBetweenFootballAndBasketball() throws Exception {
		ActivityController<BifenActivity> screen = Robolectric.buildActivity(BifenActivity.class).setup();
		BifenActivity bifen = screen.get();
		WebView zuqiu = (WebView) bifen.findViewById(R.id.bifen_webview_zuqiu);
		WebView lanqiu = (WebView) bifen.findViewById(R.id.bifen_webview_lanqiu);
		await(() -> shadowOf(zuqiu).getLastLoadDataWithBaseURL() != null);
		String page = shadowOf(zuqiu).getLastLoadDataWithBaseURL().data;
		// The football page is HTML built from a template: the data must be filled in and the
		// ${content} placeholder must be gone.
		assertTrue(page.contains("曼城") && page.contains("英超") && page.contains(">2</div>"));
		assertFalse(page.contains("${content}"));

		Button change = (Button) bifen.findViewById(R.id.change_type_btn);
		change.performClick();
		assertEquals(View.VISIBLE, lanqiu.getVisibility());
		assertEquals(View.GONE, zuqiu.getVisibility());
		// Switching shows the basketball view, which loads its URL directly with the default cache
		// mode, and the button label flips; a second click switches back.
		assertEquals(Constant.HOST_BIFEN_LANQIU, shadowOf(lanqiu).getLastLoadedUrl());
		assertEquals(WebSettings.LOAD_DEFAULT, lanqiu.getSettings().getCacheMode());
		assertEquals("足球", change.getText().toString());
		change.performClick();
		assertEquals(View.VISIBLE, zuqiu.getVisibility());
		assertEquals("篮球", change.getText().toString());

		// A reply that is not JSON must put the no-data text into the football page, and refresh
		// must then load the real data again.
		Message notJson = new Message();
		notJson.obj = "<html>busy</html>";
		bifen.handler.handleMessage(notJson);
		assertTrue(shadowOf(zuqiu).getLastLoadDataWithBaseURL().data.contains("暂无比分数据"));
		bifen.findViewById(R.id.refresh_btn).performClick();
		await(() -> shadowOf(zuqiu).getLastLoadDataWithBaseURL().data.contains("曼城"));
		// While the screen is alive, one of its inner-class threads keeps running; destroy must
		// stop it.
		await(() -> threads(BifenActivity.class) == 1);
		screen.destroy();
		await(() -> threads(BifenActivity.class) == 0);
	}
}
