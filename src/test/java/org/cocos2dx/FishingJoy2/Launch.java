/*
 * Builds the activity and runs the main looper, then lays the decor view out at a fixed 800×480 so
 * that the printed tree and the drawn PNG show real sizes and positions.
 */
package org.cocos2dx.FishingJoy2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import stubs.server.StubServer;

/**
 * The start (README, "Start"): runs the game's activity, or the one named by -Dactivity, on
 * Robolectric as Android would, prints its views and writes target/screen.png. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		StubServer.start();
		String name = System.getProperty("activity", FishingJoyWrapper.class.getName());
		// -Dactivity names any activity class to launch, and Class.forName loads it by its full
		// name.
		Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(name)).setup().get();
		// Posted work is run before measuring so that views added late also appear.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		// EXACTLY specs force the root to 800×480 whatever its layout params ask for.
		root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 800, 480);
		print(root, "");
		Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The PNG goes to the directory in the buildDir property, or "target" when that is unset.
		File png = new File(System.getProperty("buildDir", "target"), "screen.png");
		FileOutputStream out = new FileOutputStream(png);
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen written to " + png.getAbsolutePath());
	}

	private static void print(View view, String indent) {
		// Only views with a positive id are named; views without an id report View.NO_ID, which is
		// -1.
		String id = view.getId() > 0 ? " @" + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text
				+ (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		if (view instanceof ViewGroup) {
			// Children are printed recursively, two more spaces of indent per level.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
