/*
 * Tests the launch screen. Each test sets the first-run flag and the stored channel row, starts
 * WelcomeActivity and checks where it goes. That can be the guide on a first run, the home screen
 * after a delay, or an update dialog whose positive button downloads the package and opens the
 * installer.
 */
package com.ty123.hlty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.selnelia.utils.SharedPreferencesUtils;
import com.ty123.hlty.bean.ChannelBean;
import com.ty123.hlty.sqlite.ChannelDBManager;

import java.io.File;
import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class LaunchTest extends AppSupport {

	private ChannelDBManager channels() {
		return new ChannelDBManager(RuntimeEnvironment.getApplication());
	}

	private void storeChannel(int version, long inputtime) {
		ChannelBean bean = new ChannelBean();
		bean.setVersionCode(version);
		bean.setInputtime(inputtime);
		bean.setDownloadUrl("http://news.example/download/hlty.apk");
		bean.setAdview("[]");
		channels().addSafity(bean);
	}

	@Test
	public void firstRunOpensTheGuideAndLoadsChannelInfo() throws Exception {
		WelcomeActivity welcome = start(WelcomeActivity.class);
		// With no first-run flag stored, the welcome screen is expected to open the guide straight
		// away.
		assertEquals(SlashActivity.class, next(welcome));
		await(() -> channels().getOne() != null);
		assertEquals("http://news.example/download/hlty.apk", channels().getOne().getDownloadUrl());

		SlashActivity guide = start(SlashActivity.class);
		guide.findViewById(R.id.start_btn).performClick();
		assertEquals(MainActivity.class, next(guide));
		// The welcome screen's background threads must all finish once the channel data is stored.
		await(() -> threads(WelcomeActivity.class) == 0);
	}

	@Test
	public void laterRunReloadsStaleChannelInfoAndOpensHomeAfterFiveSeconds() throws Exception {
		SharedPreferencesUtils.set("is_first", "yes", RuntimeEnvironment.getApplication());
		// 8 * 24 * 60 * 60 * 1000 is 691,200,000 ms, so the stored row is eight days old and is
		// expected to be reloaded.
		long eightDaysAgo = new Date().getTime() - 8 * 24 * 60 * 60 * 1000L;
		storeChannel(1, eightDaysAgo);
		WelcomeActivity welcome = start(WelcomeActivity.class);
		await(() -> channels().getOne().getInputtime() > eightDaysAgo);
		Intent intent = null;
		// Polls up to 160 times with 50 ms sleeps, about eight seconds, which covers the
		// five-second wait.
		for (int i = 0; i < 160 && intent == null; i++) {
			Thread.sleep(50);
			intent = shadowOf(welcome).getNextStartedActivity();
		}
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void newerVersionAsksToUpdate() throws Exception {
		SharedPreferencesUtils.set("is_first", "yes", RuntimeEnvironment.getApplication());
		// Version code 2 with the current time is expected to raise the update dialog.
		storeChannel(2, new Date().getTime());
		WelcomeActivity cancelled = start(WelcomeActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(MainActivity.class, next(cancelled));

		WelcomeActivity accepted = start(WelcomeActivity.class);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// peek leaves the intent in place, so the next line can still take it.
		await(() -> shadowOf(accepted).peekNextStartedActivity() != null);
		Intent install = shadowOf(accepted).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent must point at a real file that the download filled.
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}
}
