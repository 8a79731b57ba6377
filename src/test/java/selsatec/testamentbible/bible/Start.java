/*
 * The activity class is loaded by name under the app's base package, so the property must be a
 * relative name such as ac.DailyBibleVerseActivity. The text dump walks the window's view tree
 * depth first, and the screenshot draws the decor view into a bitmap of its laid-out size using
 * native graphics.
 */
package selsatec.testamentbible.bible;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Starts the app in Robolectric: mvn -B test -Dtest=Start [-Dactivity=ac.HowToReadTheBibleActivity].
 * Launches the launcher activity (or the one named), prints the texts on screen and saves a
 * screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		String name = System.getProperty("activity", "ac.DailyBibleVerseActivity");
		// forName throws if no such class exists, and asSubclass throws ClassCastException if the
		// class is not an Activity.
		Class<? extends Activity> c = Class.forName("selsatec.testamentbible.bible." + name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(c).setup().get();
		// Draining the main looper runs posted work so that texts filled in after setup appear in
		// the dump.
		shadowOf(getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
		print(root);
		// createBitmap throws for a zero width or height, so the decor view must have been laid
		// out to a nonzero size.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The relative path resolves against the working directory, and FileOutputStream fails if
		// the target folder does not exist.
		File file = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: " + file.getAbsolutePath());
	}

	private static void print(View v) {
		// A view that is not VISIBLE is skipped together with all its children, and empty
		// TextViews print nothing.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println(((TextView) v).getText());
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
		}
	}
}
