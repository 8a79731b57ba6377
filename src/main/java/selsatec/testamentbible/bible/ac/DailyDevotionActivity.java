/*
 * Reads today's row of tb_daily_devotion and shows its title, its verse with the reference and its
 * devotion text. DailyBibleVerseActivityWithBackButton also uses the static helpers today, ariOf
 * and verseWithReference, so both screens show the same verse on a given day. Whoever calls today
 * owns the returned cursor and must close it after reading. The colours come from the devotion
 * keys in Utility.
 */
package selsatec.testamentbible.bible.ac;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import java.util.Calendar;

import selsatec.testamentbible.bible.MyApplication;
import selsatec.testamentbible.bible.R;
import selsatec.testamentbible.bible.S;
import selsatec.testamentbible.bible.U;
import selsatec.testamentbible.bible.ac.base.BaseActivity;

import yuku.afw.V;
import yuku.alkitab.util.Ari;

/**
 * Today's devotion: its title, its verse with the reference, and the devotion text. The views are
 * static so that ColorPickerActivity can colour them while this screen is open.
 */
public class DailyDevotionActivity extends BaseActivity {
    public static CardView cardviewDevotionVerse, cardviewDevotionDevotion;
    public static TextView dailyDevotionTitle, verse, verseDevotion;

    public static Intent createIntent() {
        return new Intent(MyApplication.context, DailyDevotionActivity.class);
    }

    /** Today's row of tb_daily_devotion: the day of the year, wrapped by the number of rows. */
    static Cursor today(DevotionDataBaseHelper db) {
        int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Ids start at 1. With 100 rows, day 1 reads id 1, day 100 reads id 100, day 101 reads id
        // 1 again, and day 365 reads id 65. An empty table makes the modulo divide by zero.
        Cursor cursor = db.getDailyBibleVersesFromId((dayOfYear - 1) % db.getDailyBibleCount() + 1);
        // Moved to the first row so callers can read columns straight away.
        cursor.moveToFirst();
        return cursor;
    }

    /** The address of the row's verse. */
    static int ariOf(Cursor cursor) {
        // Needs the cursor on a row, as today leaves it, and packs the row's book, chapter and
        // verse columns into one address.
        return Ari.encode(cursor.getInt(cursor.getColumnIndex("book_id")), cursor.getInt(cursor.getColumnIndex("chapter_id")), cursor.getInt(cursor.getColumnIndex("verse_id")));
    }

    /** The verse from the active version, with its reference. */
    static String verseWithReference(int ari) {
        // The result is the quoted verse text, a line break, then the short book name with
        // "chapter:verse", for example "name 3:16".
        return "\"" + U.removeSpecialCodes(S.activeVersion.loadVerseText(ari)) + "\"\n"
                + S.activeVersion.getBook(Ari.toBook(ari)).shortName + " " + Ari.toChapter(ari) + ":" + Ari.toVerse(ari);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_devotion);
        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Daily devotion");
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> navigateUp());

        cardviewDevotionVerse = V.get(this, R.id.cardviewDevotionVerse);
        cardviewDevotionDevotion = V.get(this, R.id.cardviewDevotionDevotion);
        dailyDevotionTitle = V.get(this, R.id.dailyDevotionTitle);
        verse = V.get(this, R.id.verse);
        verseDevotion = V.get(this, R.id.verseDevotion);

        Cursor cursor = today(new DevotionDataBaseHelper(this));
        dailyDevotionTitle.setText(cursor.getString(cursor.getColumnIndex("title")));
        verse.setText(verseWithReference(ariOf(cursor)));
        verseDevotion.setText(cursor.getString(cursor.getColumnIndex("devotion")));
        cursor.close();

        int background = Utility.getBackgroundColor(this);
        // One background colour covers both cards and the title. The text colour below goes to the
        // verse and the devotion text but not to the title.
        if (background != 0) {
            cardviewDevotionVerse.setCardBackgroundColor(background);
            cardviewDevotionDevotion.setCardBackgroundColor(background);
            dailyDevotionTitle.setBackgroundColor(background);
        }
        int text = Utility.getFontColor(this);
        if (text != 0) {
            verse.setTextColor(text);
            verseDevotion.setTextColor(text);
        }
    }

    @Override
    protected int[] getColorTypes() {
        return new int[]{Utility.CHANGE_DAILY_DEVOTION_BACKGROUND, Utility.CHANGE_DAILY_DEVOTION_TEXT_COLOR};
    }
}
