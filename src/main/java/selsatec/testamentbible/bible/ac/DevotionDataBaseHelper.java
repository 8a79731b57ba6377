/*
 * Reads and writes a SQLite database that SQLiteAssetHelper ships in the app's assets. The topical
 * verse, daily devotion and book name tables are only queried, while the tracking table is
 * written, listed and deleted by reading date. Methods that return a Cursor leave it open for the
 * caller to close; the others copy rows into lists or strings and close their own cursors. Each
 * method opens the database when called, so no call order is needed.
 */
package selsatec.testamentbible.bible.ac;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

import selsatec.testamentbible.bible.model.TrackingBean;

public class DevotionDataBaseHelper extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "kjvbibledevotion.db";
    private static final String TABLE_TRACKING_READ_BIBLE = "tb_tracking_read_bible";

    private final String TABLE_TOPICAL_VERSES = "tb_topical_verses";
    private final String TABLE_DAILY_BIBLE_VERSES = "tb_daily_bible_verses";
    private final String TABLE_CHAPTER_NAME = "tb_chapter_name";
    private final String TABLE_DAILY_DEVOTION = "tb_daily_devotion";

    private static final int DATABASE_VERSION = 7;


    public DevotionDataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // With a forced upgrade, any change of DATABASE_VERSION makes the helper copy the asset
        // database over the installed file instead of running upgrade scripts, so rows written by
        // addTrackingRecord do not survive a version bump.
        setForcedUpgrade();
    }

    public ArrayList<String> getTopicalCategory() {

        ArrayList<String> arrayList = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        // DISTINCT collapses the many verse rows of a category into one name; with no ORDER BY,
        // the list comes in whatever order SQLite returns.
        String strSQL = "SELECT DISTINCT topical_category FROM " + TABLE_TOPICAL_VERSES;
        Cursor cursor = db.rawQuery(strSQL, null);

        // On an empty result moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and an empty list is returned.
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {

            arrayList.add(cursor.getString(cursor.getColumnIndex("topical_category")));
            cursor.moveToNext();
        }
        cursor.close();

        return arrayList;
    }

    /**
     * The returned cursor is open and owned by the caller, who must close it.
     */
    public Cursor getBookDetailsFromCategory(String category) {
        String strSQL = "SELECT book_name,book_id,chapter_id,verse_id FROM " + TABLE_TOPICAL_VERSES + " WHERE topical_category=?";
        SQLiteDatabase db = getReadableDatabase();
        // A null category is bound as the text "null", because String.valueOf on a null reference
        // returns that string, so it matches only a row holding that word.
        return db.rawQuery(strSQL, new String[]{String.valueOf(category)});
    }

    public Cursor getDailyBibleVersesFromId(long id) {
        // The id is a long joined into the SQL, so it needs no quoting; the caller owns and must
        // close the returned cursor.
        String strSQL = "SELECT * FROM " + TABLE_DAILY_DEVOTION + " WHERE id=" + id;
        SQLiteDatabase db = getReadableDatabase();
        return db.rawQuery(strSQL, null);
    }

    public int getDailyBibleCount() {

        // Gives the largest id rather than a row count: ids 1 to 365 give 365, but ids 1, 2 and 5
        // give 5. On an empty table MAX yields a single row holding NULL.
        String strSQL = "SELECT MAX (id) FROM " + TABLE_DAILY_DEVOTION;
        SQLiteDatabase db = getReadableDatabase();
        int numberofRows = 0;
        Cursor cursor = db.rawQuery(strSQL, null);
        if (cursor != null) {
            cursor.moveToFirst();
            numberofRows = cursor.getInt(0);
            cursor.close();
        }
        return numberofRows;
    }

    /**
     * Returns "" when no book row matches, because getString(0) throws on the empty cursor and the
     * catch leaves the default in place; only the first matching row is used.
     */
    public String getBookShortNameForAudio(int book_id) {
        String bookShortName = "";
        String strSQL = "SELECT book_short_name FROM " + TABLE_CHAPTER_NAME + " WHERE book_id=" + book_id;
        Cursor cursor = null;

        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(strSQL, null);
            if (cursor != null) {
                cursor.moveToFirst();
                bookShortName = cursor.getString(0);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bookShortName;
    }

    /**
     * Same fallback as getBookShortNameForAudio: an unknown book_id or a failed query yields "".
     */
    public String getBookFullNameForAudio(int book_id) {
        String bookName = "";
        String strSQL = "SELECT book_full_name FROM " + TABLE_CHAPTER_NAME + " WHERE book_id=" + book_id;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(strSQL, null);
            if (cursor != null) {
                cursor.moveToFirst();
                bookName = cursor.getString(0);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bookName;
    }


    /**
     * Each call inserts a new row, so the same topic, date and action can be stored more than
     * once; the database is closed right after the insert.
     */
    public void addTrackingRecord(TrackingBean bean) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("topic_name", bean.getTopic_name());
        values.put("reading_date", bean.getReading_date());
        values.put("reading_time", bean.getReading_time());
        values.put("tracking_action", bean.getTracking_action());

        // insert
        db.insert(TABLE_TRACKING_READ_BIBLE, null, values);
        db.close();
    }

    /**
     * Both filters are bound parameters and must match exactly, so reading_date has to be in the
     * same text format that addTrackingRecord stored.
     */
    public ArrayList<TrackingBean> getUserTrakingList(String readingDate,String tracking_action) {

        ArrayList<TrackingBean> trackingBeanArrayList = new ArrayList<>();

        String query = "SELECT * FROM tb_tracking_read_bible where reading_date = ? and tracking_action = ?";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(readingDate), String.valueOf(tracking_action)});
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            // One bean per row, filled from the four stored columns; any other column is ignored.
            TrackingBean trackingBean = new TrackingBean();
            trackingBean.setTracking_action(cursor.getString(cursor.getColumnIndex("tracking_action")));
            trackingBean.setTopic_name(cursor.getString(cursor.getColumnIndex("topic_name")));
            trackingBean.setReading_date(cursor.getString(cursor.getColumnIndex("reading_date")));
            trackingBean.setReading_time(cursor.getString(cursor.getColumnIndex("reading_time")));
            trackingBeanArrayList.add(trackingBean);
            cursor.moveToNext();

        }
        cursor.close();

        return trackingBeanArrayList;
    }

    public ArrayList<String> getDateViewUSerData() {
        ArrayList<String> arrayList = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        // Each date that has at least one tracking row appears once; with no ORDER BY, the order
        // is unspecified.
        String strSQL = "SELECT DISTINCT reading_date FROM " + TABLE_TRACKING_READ_BIBLE;
        Cursor cursor = db.rawQuery(strSQL, null);

        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {

            arrayList.add(cursor.getString(cursor.getColumnIndex("reading_date")));
            cursor.moveToNext();
        }
        cursor.close();
        return arrayList;
    }

    public void deleteDataFromDatabase(String readingDate) {
        SQLiteDatabase db = getReadableDatabase();
        // Removes every tracking row with that date, whatever its action.
        db.execSQL("delete from " + TABLE_TRACKING_READ_BIBLE + " where reading_date=?", new Object[]{String.valueOf(readingDate)});
    }

}
