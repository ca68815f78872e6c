/*
 * Base class for the Robolectric tests in this package. A @BeforeClass hook starts StubServer once
 * per test class. The static helpers start activities, read the next activity a screen launched,
 * poll the main looper for results from background threads, count threads left running and create
 * users with fresh mobile numbers.
 */
package com.ty123.hlty;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.selnelia.cms.Member;
import com.ty123.hlty.bean.BeantUtils;
import com.ty123.hlty.bean.UserBean;
import com.ty123.hlty.sqlite.UserDBManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/**
 * What the tests share: the stand-in server, waiting for worker threads, starting screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppSupport {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.startAsProxy();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for up to about ten seconds. */
	static void await(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			idle();
			Thread.sleep(50);
		}
		// The final idle and check make the test fail when time runs out, instead of carrying on
		// with the condition still false.
		idle();
		assertTrue(condition.getAsBoolean());
	}

	/** How many live threads are running code of the given screen's inner classes. */
	static long threads(Class<?> screen) {
		// Matches any frame whose class name starts with the screen's name plus "$", such as
		// MainActivity$1, so it counts threads still running code in that screen's anonymous or
		// inner classes.
		return Thread.getAllStackTraces().values().stream()
				.filter(stack -> Arrays.stream(stack).anyMatch(frame -> frame.getClassName().startsWith(screen.getName() + "$")))
				.count();
	}

	static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static Class<?> next(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Returns null when nothing was started or when the intent names no component.
		return intent == null || intent.getComponent() == null ? null : classOf(intent);
	}

	private static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			// Turns a class that cannot be found into a test failure.
			throw new AssertionError(e);
		}
	}

	static String newMobile() {
		// nextInt(899999999) gives 0 to 899999998, so the suffix runs from 100000000 to 999999998
		// and always has nine digits, making an eleven-digit number that starts with 13.
		return "13" + (100000000 + new Random().nextInt(899999999));
	}

	/** Registers a new user on the server and stores it as the app's logged-in user. */
	static UserBean login(String password) {
		Map<String, String> map = new HashMap<String, String>();
		String mobile = newMobile();
		map.put("un", mobile);
		map.put("p1", password);
		map.put("p2", password);
		UserBean bean = BeantUtils.genBean(Member.reg(map));
		new UserDBManager(RuntimeEnvironment.getApplication()).addSafity(bean);
		return bean;
	}
}
