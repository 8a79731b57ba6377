/*
 * Tests the verse image-sharing screen, reached from the reader's share button and from the daily
 * verse menu. It checks which verses and which reference title appear, and how tapping verse rows
 * changes a selection capped at five. It also covers picking bundled or gallery backgrounds,
 * writing the card image and sharing it through a content URI, and the reader's share button
 * hiding and showing as the list is dragged. The tall screen qualifier lets grid rows up to
 * position 5 be laid out, because findViewHolderForAdapterPosition returns null for rows that are
 * not.
 */
package selsatec.testamentbible.bible;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import selsatec.testamentbible.bible.ac.DailyBibleVerseActivityWithBackButton;
import selsatec.testamentbible.bible.ac.ImageShareActivity;
import yuku.alkitab.util.Ari;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ImageShareTest {
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String verse(int v) {
		// The expected text comes from the active version with special codes removed, so
		// assertions do not hard-code the Bible text.
		return U.removeSpecialCodes(S.activeVersion.loadVerseText(Ari.encode(42, 3, v)));
	}

	/** The share screen opened from the reader on John 3 with verses 2 and 4 selected. */
	private static ImageShareActivity fromReader() {
		IsiActivity reader = Robolectric.buildActivity(IsiActivity.class, IsiActivity.createIntent(Ari.encode(42, 3, 1))).setup().get();
		// With no verse checked, the share button starts nothing.
		reader.findViewById(R.id.fabShareImage).performClick();
		assertNull(shadowOf(reader).getNextStartedActivity());
		// Positions are zero-based, so 3 and 1 are verses 4 and 2; they are checked out of order
		// on purpose.
		IsiActivity.lsSplit0.setItemChecked(3, true);
		IsiActivity.lsSplit0.setItemChecked(1, true);
		reader.findViewById(R.id.fabShareImage).performClick();
		ImageShareActivity a = Robolectric.buildActivity(ImageShareActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
		shadowOf(getMainLooper()).idle();
		return a;
	}

	@Test
	public void readerSharesSelectedVerses() {
		ImageShareActivity a = fromReader();
		// Selected verses are joined in verse order with no separator and wrapped in one pair of
		// quotes.
		assertEquals("\"" + verse(2) + verse(4) + "\"", text(a, R.id.txtVerse));
		// "2-4" lists verses 2 and 4 joined by a hyphen, not a range; the five-verse case below
		// gives "1-2-3-4-5".
		assertEquals("John 3:2-4", text(a, R.id.txtBookTitle));
	}

	@Test
	public void dailyVerseSharesItsVerse() {
		DailyBibleVerseActivityWithBackButton daily = Robolectric.buildActivity(DailyBibleVerseActivityWithBackButton.class).setup().get();
		shadowOf(daily).clickMenuItem(R.id.menuShareImage);
		ImageShareActivity a = Robolectric.buildActivity(ImageShareActivity.class, shadowOf(daily).getNextStartedActivity()).setup().get();
		String shown = text(a, R.id.txtVerse) + "\n" + text(a, R.id.txtBookTitle);
		// The verse text, a newline and the title together must reproduce the daily verse view's
		// text exactly.
		assertEquals(DailyBibleVerseActivityWithBackButton.verse.getText().toString(), shown);
	}

	@Test
	public void tappingRowsChangesSelection() {
		ImageShareActivity a = fromReader();
		RecyclerView grid = a.findViewById(R.id.gridVerseView);
		// The grid lists the chapter with the reader's selection already applied, so tapping
		// position 1 deselects verse 2 and leaves verse 4.
		grid.findViewHolderForAdapterPosition(1).itemView.performClick();
		assertEquals("\"" + verse(4) + "\"", text(a, R.id.txtVerse));
		assertEquals("John 3:4", text(a, R.id.txtBookTitle));
		grid.findViewHolderForAdapterPosition(3).itemView.performClick();
		// With nothing selected, a notice appears and the share button becomes INVISIBLE rather
		// than GONE.
		assertEquals(View.VISIBLE, a.findViewById(R.id.txtNoVerseSel).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.shareButton).getVisibility());
		// Tapping positions 0 to 5 selects verses 1 to 5. The sixth is refused with a toast and is
		// left unactivated.
		for (int i = 0; i < 6; i++) grid.findViewHolderForAdapterPosition(i).itemView.performClick();
		assertEquals("You can select max. 5 verse", ShadowToast.getTextOfLatestToast());
		assertEquals("John 3:1-2-3-4-5", text(a, R.id.txtBookTitle));
		assertFalse(grid.findViewHolderForAdapterPosition(5).itemView.isActivated());
	}

	@Test
	public void backgroundsAndGalleryPick() throws Exception {
		ImageShareActivity a = fromReader();
		TwoWayView thumbnails = a.findViewById(R.id.listHorizantal);
		ImageView back = a.findViewById(R.id.backImageView);
		// Thumbnail position 2 shows back_3, so position and resource name are offset by one.
		// Position 9 instead opens the gallery with ACTION_PICK.
		thumbnails.performItemClick(null, 2, 2);
		assertEquals(R.drawable.back_3, shadowOf(back.getDrawable()).getCreatedFromResId());
		thumbnails.performItemClick(null, 9, 9);
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A small 8x8 PNG in a temp file serves as the gallery's result; an OK result with its
		// file URI must replace the background with a decoded bitmap.
		File picked = File.createTempFile("picked", ".png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertTrue(back.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void shareWritesOneImageAndStartsChooser() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory() + "/TestamentBible/Cards");
		folder.mkdirs();
		// An existing old.jpg is placed in the cards folder; after sharing, exactly one .png
		// remains, so older cards are cleared before the new one is written.
		new File(folder, "old.jpg").createNewFile();
		ImageShareActivity a = fromReader();
		a.findViewById(R.id.shareButton).performClick();
		Intent chooser = null;
		// The image is saved off the main thread, so this polls up to 500 times at 10 ms intervals
		// for the chooser intent.
		for (int i = 0; i < 500 && chooser == null; i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
			chooser = shadowOf(a).getNextStartedActivity();
		}
		File[] files = folder.listFiles();
		assertEquals(1, files.length);
		// The chooser wraps the send intent, which must carry a PNG behind a content URI with read
		// permission granted, and that URI must decode through the content resolver.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", send.getType());
		assertTrue(files[0].getName().endsWith(".png"));
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", uri.getScheme());
		assertNotEquals(0, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
		assertNotNull(BitmapFactory.decodeStream(a.getContentResolver().openInputStream(uri)));
	}

	/** A slow finger drag (no fling) on the reader's verse list from y0 to y1, then the FAB's visibility. */
	private static int dragThenFab(IsiActivity reader, int y0, int y1) {
		// Ten moves one second apart keep the drag too slow to count as a fling, so the list only
		// scrolls with the finger.
		long t = SystemClock.uptimeMillis();
		IsiActivity.lsSplit0.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
		for (int i = 1; i <= 10; i++) {
			IsiActivity.lsSplit0.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 1000, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 10, 0));
		}
		IsiActivity.lsSplit0.dispatchTouchEvent(MotionEvent.obtain(t, t + 11000, MotionEvent.ACTION_UP, 100, y1, 0));
		// One second of looper time lets the button's show or hide work finish before its
		// visibility is read.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		return reader.findViewById(R.id.fabShareImage).getVisibility();
	}

	@Test
	@Config(qualifiers = "w400dp-h600dp")
	public void readerFabHidesOnDragUpAndShowsOnDragDown() {
		// The shorter screen set on this test lets John 3 overflow and scroll. An upward drag must
		// hide the button and leave the list partly scrolled but not at verse 35; a downward drag
		// must show it again.
		IsiActivity reader = Robolectric.buildActivity(IsiActivity.class, IsiActivity.createIntent(Ari.encode(42, 3, 1))).setup().get();
		assertNotEquals(View.VISIBLE, dragThenFab(reader, 400, 100));
		assertTrue(IsiActivity.lsSplit0.getFirstVisiblePosition() > 0 && IsiActivity.lsSplit0.getLastVisiblePosition() < 35);
		assertEquals(View.VISIBLE, dragThenFab(reader, 100, 200));
	}
}
