/*
 * Walks the app screen by screen. It resolves the launcher activity through the package manager,
 * builds it with Robolectric and waits for it to start another activity. It then prints and draws
 * the screen's view tree and repeats with the intent that screen started, until a screen starts
 * nothing. The screen counter numbers the image files in the order the screens were reached.
 */
package com.ty123.hlty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stub.StubServer;

/**
 * Starts the app as the Android host would, against the stand-in server: the manifest's launcher
 * activity first, then each activity the app starts. For each screen it prints the visible texts
 * and saves a screenshot in target/screens. Not a test: run it with mvn test-compile exec:exec@app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServer.startAsProxy();
		// The intent is limited to this package, so only the app's own launcher activity is found.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(intent, 0).get(0).activityInfo.name;
		intent.setClassName(RuntimeEnvironment.getApplication(), launcher);
		// The loop ends when a screen starts nothing, even after its start button was tried.
		for (int screen = 1; intent != null; screen++) {
			Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			Intent next = null;
			// Polls up to 60 times with 100 ms sleeps, so each screen gets about six seconds to
			// start the next one.
			for (int i = 0; i < 60 && next == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(100);
				next = shadowOf(activity).getNextStartedActivity();
			}
			// One more idle lets posted UI updates land before the texts and pixels are read.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("== " + activity.getClass().getSimpleName());
			View root = activity.getWindow().getDecorView();
			printTexts(root);
			// The bitmap takes the decor view's laid-out size, so the whole window is captured.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File file = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			View start = activity.findViewById(R.id.start_btn);
			// Only a screen that started nothing within the wait and has a start button gets
			// clicked; any other screen that started nothing ends the walk.
			if (next == null && start != null) {
				// the guide waits for its start button, as a person would tap it
				start.performClick();
				next = shadowOf(activity).getNextStartedActivity();
			}
			intent = next;
		}
	}

	/**
	 * Walks the tree depth-first; an invisible view stops the walk, so the children of a hidden
	 * group are not printed either.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
