/*
 * Lets the user pick a color and saves it as one of several daily-devotion, daily-verse or
 * reading-plan color settings, selected by the int COLOR_TYPE extra. setupUI links the SV bar to
 * the picker and mirrors each change in txtPickColor's text color and in colorCode. Tapping
 * txtPickColor saves colorCode through the matching Utility setter, then applyStoredColor reads it
 * back and pushes it onto views held in static fields of other activities, and the activity
 * finishes.
 */
package selsatec.testamentbible.bible.ac;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;

import selsatec.testamentbible.bible.R;

public class ColorPickerActivity extends Activity implements View.OnClickListener {


    ColorPicker picker;
    SVBar svBar;
    TextView txtPickColor;
    /**
     * Last color reported by the picker's listener; it stays 0 until the listener is called.
     */
    int colorCode;
    /**
     * Which setting the chosen color goes to, compared against the Utility CHANGE_* constants.
     */
    int COLOR_TYPE;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_pick);
        setupUI();
    }

    private void setupUI() {
        // The launching Intent must carry extras; getExtras() returns null when it has none.
        COLOR_TYPE = getIntent().getExtras().getInt("COLOR_TYPE");

        picker = findViewById(R.id.picker);
        svBar = findViewById(R.id.svbar);
        txtPickColor = findViewById(R.id.txtPickColor);


        // The saturation/value bar now adjusts the picker's color, and its changes also reach the
        // listener below.
        picker.addSVBar(svBar);

        picker.getColor();

        picker.setOldCenterColor(picker.getColor());
        picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                txtPickColor.setTextColor(color);

                colorCode = color;
            }
        });

        // turn off showing the old color
        picker.setShowOldCenterColor(false);

        // Tapping the preview text is the only way to confirm a color.
        txtPickColor.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtPickColor:

                // Only one branch runs; an unmatched COLOR_TYPE saves nothing, but
                // applyStoredColor and finish still run.
                if (COLOR_TYPE == Utility.CHANGE_DAILY_DEVOTION_BACKGROUND) {
                    Utility.setBackgroundColor(this, colorCode);
                } else if (COLOR_TYPE == Utility.CHANGE_DAILY_DEVOTION_TEXT_COLOR) {
                    Utility.setFontColor(this, colorCode);
                } else if (COLOR_TYPE == Utility.CHANGE_DAILY_VERSE_BACKGROUND) {
                    Utility.setDailyBibleVerseBackgroundColor(this, colorCode);
                } else if (COLOR_TYPE == Utility.CHANGE_DAILY_BIBLE_READING_BACKGROUND) {
                    Utility.setDailyBibleReadingBackgroundColor(this, colorCode);
                } else if (COLOR_TYPE == Utility.CHANGE_DAILY_VERSE_TEXTCOLOR) {
                    Utility.setDailyBibleVerseFontColor(this, colorCode);
                } else if (COLOR_TYPE == Utility.CHANGE_DAILY_READING_TEXTCOLOR) {
                    Utility.setDailyBibleReadingFontColor(this, colorCode);
                }
                // Must follow the save, because applyStoredColor reads the value back from storage
                // rather than using colorCode.
                applyStoredColor();
                finish();

                break;
        }

    }

    /**
     * Copies the stored color for the current COLOR_TYPE onto the other screen's views; a stored
     * value of 0 leaves them untouched.
     */
    private void applyStoredColor() {
        if (COLOR_TYPE == Utility.CHANGE_DAILY_DEVOTION_BACKGROUND) {

            if (Utility.getBackgroundColor(ColorPickerActivity.this) != 0) {
                DailyDevotionActivity.cardviewDevotionVerse.setCardBackgroundColor(Utility.getBackgroundColor(ColorPickerActivity.this));
                DailyDevotionActivity.cardviewDevotionDevotion.setCardBackgroundColor(Utility.getBackgroundColor(ColorPickerActivity.this));
                DailyDevotionActivity.dailyDevotionTitle.setBackgroundColor(Utility.getBackgroundColor(ColorPickerActivity.this));
            }
        }

        if (COLOR_TYPE == Utility.CHANGE_DAILY_DEVOTION_TEXT_COLOR) {

            if (Utility.getFontColor(ColorPickerActivity.this) != 0) {
                DailyDevotionActivity.verse.setTextColor(Utility.getFontColor(ColorPickerActivity.this));
                DailyDevotionActivity.verseDevotion.setTextColor(Utility.getFontColor(ColorPickerActivity.this));
            }
        }
        if (COLOR_TYPE == Utility.CHANGE_DAILY_VERSE_BACKGROUND) {

            if (Utility.getDailyBibleVerseBackgroundColor(ColorPickerActivity.this) != 0) {
                DailyBibleVerseActivityWithBackButton.cardviewDailyVerseText.setCardBackgroundColor(Utility.getDailyBibleVerseBackgroundColor(ColorPickerActivity.this));
            }
        }
        if (COLOR_TYPE == Utility.CHANGE_DAILY_BIBLE_READING_BACKGROUND) {

            if (Utility.getDailyBibleReadingBackgroundColor(ColorPickerActivity.this) != 0) {
                // The reading plan rows are not recolored directly; refreshing the adapter lets
                // them rebind with the stored color.
                DailyReadingPlanActivity.adapter.notifyDataSetChanged();
            }
        }
        if (COLOR_TYPE == Utility.CHANGE_DAILY_VERSE_TEXTCOLOR) {

            if (Utility.getDailyBibleVerseFontColor(ColorPickerActivity.this) != 0) {
                DailyBibleVerseActivityWithBackButton.verse.setTextColor(Utility.getDailyBibleVerseFontColor(ColorPickerActivity.this));
            }
        }
        if (COLOR_TYPE == Utility.CHANGE_DAILY_READING_TEXTCOLOR) {

            if (Utility.getDailyBibleReadingFontColor(ColorPickerActivity.this) != 0) {
                DailyReadingPlanActivity.adapter.notifyDataSetChanged();
            }
        }
    }
}
