/*
 * Reads the bundled dictionary that SQLiteAssetHelper provides under the name dictionary.db.
 * openDataBase opens it for reading and keeps the handle, and getAllDictionaryData then turns each
 * row into a DictionaryBean. openDataBase must be called first, because the query runs on that
 * kept handle.
 */
package selsatec.testamentbible.bible.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

import selsatec.testamentbible.bible.model.DictionaryBean;

/**
 * The Bible dictionary that SQLiteAssetHelper copies from assets/databases/dictionary.db.
 */
public class DictionaryDatabase extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "dictionary.db";
    private static final int DATABASE_VERSION = 1;

    private SQLiteDatabase db;

    public DictionaryDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void openDataBase() {
        db = getReadableDatabase();
    }

    /** Every entry, ordered by word. */
    public ArrayList<DictionaryBean> getAllDictionaryData() {
        ArrayList<DictionaryBean> list = new ArrayList<>();
        // COLLATE NOCASE sorts words regardless of letter case, so "apple" and "Apple" sit
        // together. Column 0 is en_word and column 1 is bn_word, passed in that order to
        // DictionaryBean.
        Cursor cursor = db.rawQuery("SELECT en_word, bn_word FROM tb_dictionary ORDER BY en_word COLLATE NOCASE", null);
        while (cursor.moveToNext()) {
            list.add(new DictionaryBean(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return list;
    }
}
