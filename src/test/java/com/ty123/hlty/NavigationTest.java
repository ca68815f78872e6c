/*
 * Clicks each footer and header control on the home screen and checks which activity it opens,
 * before and after a user is stored. The two arrays pair by index, and a null entry means the
 * click must open nothing, as with the home tab on the home screen.
 */
package com.ty123.hlty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import org.junit.Test;

public class NavigationTest extends AppSupport {

	@Test
	public void footerAndHeaderOpenTheirScreens() {
		MainActivity main = start(MainActivity.class);
		assertEquals("首页", ((TextView) main.findViewById(R.id.header_title_tv)).getText().toString());
		int[] tabs = { R.id.footer_index_linearlayout, R.id.footer_hot_linearlayout, R.id.footer_bifen_linearlayout,
				R.id.footer_collect_linearlayout, R.id.footer_user_linearlayout, R.id.header_search, R.id.top_head };
		Class<?>[] opened = { null, HotActivity.class, BifenActivity.class, UserLoginActivity.class,
				UserActivity.class, SearchActivity.class, UserActivity.class };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			assertEquals(opened[i], next(main));
		}

		// Once a user is stored, the collect tab must open the favourites list instead of login,
		// and the hot screen's own tab must start nothing.
		login("secret");
		main.findViewById(R.id.footer_collect_linearlayout).performClick();
		assertEquals(CollectActivity.class, next(main));
		HotActivity hot = start(HotActivity.class);
		assertEquals("热点", ((TextView) hot.findViewById(R.id.header_title_tv)).getText().toString());
		hot.findViewById(R.id.footer_hot_linearlayout).performClick();
		assertNull(next(hot));
	}
}
