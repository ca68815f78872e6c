/*
 * Robolectric tests for the register, login, user centre, profile and password-change screens, run
 * against the StubServer started in AppSupport. Each test fills a screen's EditTexts and clicks
 * its buttons. It then checks the latest toast, the user row held by UserDBManager and the next
 * activity the screen started. Results produced on background threads are waited for with await,
 * while checks the screen makes before sending any request are asserted at once.
 */
package com.ty123.hlty;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.selnelia.cms.Member;
import com.ty123.hlty.bean.BeantUtils;
import com.ty123.hlty.bean.UserBean;
import com.ty123.hlty.sqlite.UserDBManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppSupport {

	/**
	 * Reads through a fresh manager on each call, so the polling lambdas see the row as soon as a
	 * worker thread writes it.
	 */
	private static UserBean stored() {
		return new UserDBManager(RuntimeEnvironment.getApplication()).getOne();
	}

	private static void fill(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Logs in through Member.login directly, without any screen, and returns the response code.
	 */
	private static String loginCode(String mobile, String pwd) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("un", mobile);
		map.put("pwd", pwd);
		return BeantUtils.genBean(Member.login(map)).getCode();
	}

	@Test
	public void registerChecksItsFieldsThenOpensTheUserCentre() throws Exception {
		UserRegActivity reg = start(UserRegActivity.class);
		fill(reg, R.id.mobile, "12345");
		reg.findViewById(R.id.ok_btn).performClick();
		// Each click adds one more valid field, so the toasts show the checks running in order:
		// the mobile format, then a password being present, then both passwords being equal.
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		String mobile = newMobile();
		fill(reg, R.id.mobile, mobile);
		reg.findViewById(R.id.ok_btn).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		fill(reg, R.id.pwd, "a1");
		fill(reg, R.id.pwd2, "b2");
		reg.findViewById(R.id.ok_btn).performClick();
		await(() -> "两次密码不一致".equals(ShadowToast.getTextOfLatestToast()));
		fill(reg, R.id.pwd2, "a1");
		reg.findViewById(R.id.ok_btn).performClick();
		// Success is shown by a user row appearing, and its username must be the mobile just
		// registered.
		await(() -> stored() != null);
		assertEquals(mobile, stored().getUsername());
		assertEquals(UserActivity.class, next(reg));
	}

	@Test
	public void loginShowsTheServersRefusalAndStoresTheUser() throws Exception {
		String mobile = login("right").getUsername();
		// Overwrites the logged-in user with an empty bean, so the token stays null until the
		// successful login below stores a new one.
		new UserDBManager(RuntimeEnvironment.getApplication()).addSafity(new UserBean());
		UserLoginActivity activity = start(UserLoginActivity.class);
		activity.findViewById(R.id.register_tv).performClick();
		assertEquals(UserRegActivity.class, next(activity));

		activity = start(UserLoginActivity.class);
		fill(activity, R.id.mobile, mobile);
		fill(activity, R.id.pwd, "wrong");
		activity.findViewById(R.id.ok_btn).performClick();
		await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		fill(activity, R.id.pwd, "right");
		activity.findViewById(R.id.ok_btn).performClick();
		await(() -> stored().getToken() != null);
		assertEquals(UserActivity.class, next(activity));
	}

	@Test
	public void userCentreNeedsLoginAndLinksOn() {
		// Before login is called, opening the user centre is expected to send the visitor to the
		// login screen.
		assertEquals(UserLoginActivity.class, next(start(UserActivity.class)));
		String mobile = login("secret").getUsername();
		UserActivity user = start(UserActivity.class);
		assertEquals(mobile, text(user, R.id.user_name_tv));
		user.findViewById(R.id.user_profile_tv).performClick();
		assertEquals(UserProfileActivity.class, next(user));
		user.findViewById(R.id.user_change_pwd_tv).performClick();
		assertEquals(UserChangePwdActivity.class, next(user));
	}

	@Test
	public void profileSavesSexAndBirthdayButNoFutureDate() throws Exception {
		String mobile = login("secret").getUsername();
		UserProfileActivity profile = start(UserProfileActivity.class);
		assertEquals(mobile, text(profile, R.id.user_name_tv));
		profile.findViewById(R.id.rel_user_sex).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.sex_1_btn).performClick();
		// The first sex button is expected to store sex "0" and show its label in the sex field.
		await(() -> "0".equals(stored().getSex()));
		assertEquals("女", text(profile, R.id.user_sex_tv));

		profile.findViewById(R.id.rel_user_birthday).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		DatePicker picker = (DatePicker) dialog.getWindow().findViewById(R.id.date_picker);
		// A year far in the future must be refused with a toast.
		picker.updateDate(2999, 0, 1);
		dialog.getWindow().findViewById(R.id.date_picker_finish_text).performClick();
		assertEquals("选择时间不能大于当前时间", ShadowToast.getTextOfLatestToast());
		// DatePicker months count from 0, so month 4 here is May and the stored birthday reads
		// 2000-05-06.
		picker.updateDate(2000, 4, 6);
		dialog.getWindow().findViewById(R.id.date_picker_finish_text).performClick();
		await(() -> stored().getBirthday() != null && !stored().getBirthday().isEmpty());
		// Fresh screens are started to show that the birthday and sex were stored, not just shown
		// on the screen that set them.
		assertEquals("2000-05-06", text(start(UserProfileActivity.class), R.id.user_birthday_tv));
		assertEquals("女", text(start(UserProfileActivity.class), R.id.user_sex_tv));
	}

	@Test
	public void changedPasswordReplacesTheOldOne() throws Exception {
		String mobile = login("old").getUsername();
		UserChangePwdActivity activity = start(UserChangePwdActivity.class);
		fill(activity, R.id.pwd, "wrong");
		fill(activity, R.id.pwd1, "new");
		fill(activity, R.id.pwd2, "new");
		activity.findViewById(R.id.ok_btn).performClick();
		await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		fill(activity, R.id.pwd, "old");
		activity.findViewById(R.id.ok_btn).performClick();
		await(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// Code "0" means the login succeeded and "1" that it failed, so only the new password must
		// work now.
		assertEquals("0", loginCode(mobile, "new"));
		assertEquals("1", loginCode(mobile, "old"));
	}
}
