/*
 * Holds the tracking action names, the colour type codes sent to ColorPickerActivity as
 * COLOR_TYPE, and a getter and setter per stored colour. Each colour is an int in the private
 * "MyPref" preferences under its own key. Three screens have a background colour and a text colour
 * each.
 */
package selsatec.testamentbible.bible.ac;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Tracking actions, the colour kinds that ColorPickerActivity changes, and the stored colours
 * (0 when unset).
 */
public class Utility {
    public static final String TRACKING_LISTEN = "listening";
    public static final String TRACKING_READING = "reading";

    /**
     * BaseActivity treats colour type 0 as no colour item, so these codes must stay nonzero. Each
     * screen returns its pair as background first, then text.
     */
    public static final int CHANGE_DAILY_DEVOTION_BACKGROUND = 1;
    public static final int CHANGE_DAILY_DEVOTION_TEXT_COLOR = 2;
    public static final int CHANGE_DAILY_VERSE_BACKGROUND = 3;
    public static final int CHANGE_DAILY_VERSE_TEXTCOLOR = 4;
    public static final int CHANGE_DAILY_BIBLE_READING_BACKGROUND = 5;
    public static final int CHANGE_DAILY_READING_TEXTCOLOR = 6;

    private static SharedPreferences prefs(Context context) {
        // Every getter and setter here goes through this one preferences file, so all the colour
        // keys share it.
        return context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    private static void setColor(Context context, String key, int color) {
        // apply writes to disk in the background, but a getter called right after already sees the
        // new value.
        prefs(context).edit().putInt(key, color).apply();
    }

    private static int getColor(Context context, String key) {
        // Unset keys read as 0, which the screens take as no colour. A stored 0, fully transparent
        // black, therefore also reads as unset.
        return prefs(context).getInt(key, 0);
    }

    /**
     * This unprefixed pair, together with the font colour below, holds the daily devotion screen's
     * colours.
     */
    public static void setBackgroundColor(Context context, int color) {
        setColor(context, "DailyDevotionBackgroundColor", color);
    }

    public static int getBackgroundColor(Context context) {
        return getColor(context, "DailyDevotionBackgroundColor");
    }

    public static void setFontColor(Context context, int color) {
        setColor(context, "DailyDevotionFontColor", color);
    }

    public static int getFontColor(Context context) {
        return getColor(context, "DailyDevotionFontColor");
    }

    public static void setDailyBibleVerseBackgroundColor(Context context, int color) {
        setColor(context, "DailyBibleVerseBackgroundColor", color);
    }

    public static int getDailyBibleVerseBackgroundColor(Context context) {
        return getColor(context, "DailyBibleVerseBackgroundColor");
    }

    public static void setDailyBibleVerseFontColor(Context context, int color) {
        setColor(context, "DailyBibleVerseFontColor", color);
    }

    public static int getDailyBibleVerseFontColor(Context context) {
        return getColor(context, "DailyBibleVerseFontColor");
    }

    public static void setDailyBibleReadingBackgroundColor(Context context, int color) {
        setColor(context, "DailyBibleReadingBackgroundColor", color);
    }

    public static int getDailyBibleReadingBackgroundColor(Context context) {
        return getColor(context, "DailyBibleReadingBackgroundColor");
    }

    public static void setDailyBibleReadingFontColor(Context context, int color) {
        setColor(context, "DailyBibleReadingFontColor", color);
    }

    public static int getDailyBibleReadingFontColor(Context context) {
        return getColor(context, "DailyBibleReadingFontColor");
    }
}
