/*
 * Shows the verse of today's tb_daily_devotion row in a card the user can colour. The verse is
 * picked by DailyDevotionActivity.today and formatted by its verseWithReference. The menu offers
 * image sharing of that verse and, through BaseActivity, the colour items for the daily-verse
 * codes. The stored colours are read from Utility each time the screen is created.
 */
package selsatec.testamentbible.bible.ac;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import selsatec.testamentbible.bible.MyApplication;
import selsatec.testamentbible.bible.R;
import selsatec.testamentbible.bible.ac.base.BaseActivity;

import yuku.afw.V;
import yuku.alkitab.util.Ari;

/**
 * Today's Bible verse, opened from the drawer or from the daily notifications. The views are
 * static so that ColorPickerActivity can colour them while this screen is open.
 */
public class DailyBibleVerseActivityWithBackButton extends BaseActivity {
    public static CardView cardviewDailyVerseText;
    public static TextView verse;
    /** Today's verse. */
    int ari;

    public static Intent createIntent() {
        return new Intent(MyApplication.context, DailyBibleVerseActivityWithBackButton.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_bible_verse_with_back_button);
        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Daily Bible verse");
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> navigateUp());

        cardviewDailyVerseText = V.get(this, R.id.cardviewDailyVerseText);
        verse = V.get(this, R.id.verse);
        Cursor cursor = DailyDevotionActivity.today(new DevotionDataBaseHelper(this));
        // The address is read before the cursor is closed, since ariOf reads the cursor's columns.
        ari = DailyDevotionActivity.ariOf(cursor);
        verse.setText(DailyDevotionActivity.verseWithReference(ari));
        cursor.close();

        // 0 means no colour is stored, so the layout's own colours stay.
        if (Utility.getDailyBibleVerseBackgroundColor(this) != 0) {
            cardviewDailyVerseText.setCardBackgroundColor(Utility.getDailyBibleVerseBackgroundColor(this));
        }
        if (Utility.getDailyBibleVerseFontColor(this) != 0) {
            verse.setTextColor(Utility.getDailyBibleVerseFontColor(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share item is added first; super then adds the colour items, because getColorTypes
        // is not null here.
        getMenuInflater().inflate(R.menu.menu_share_image, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected int[] getColorTypes() {
        // Background comes first and text second, because BaseActivity maps the background item to
        // index 0 and the text item to index 1.
        return new int[]{Utility.CHANGE_DAILY_VERSE_BACKGROUND, Utility.CHANGE_DAILY_VERSE_TEXTCOLOR};
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuShareImage) {
            // Shares the verse stored in ari when the screen was created, split back into book,
            // chapter and verse.
            startActivity(ImageShareActivity.createIntent(Ari.toBook(ari), Ari.toChapter(ari), Ari.toVerse(ari), true));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
