/*
 * Keeps the app's own SQLite database in three tables: reading plans with their start times, the
 * days read in each plan, and one stored shadow per sync set. Each method opens the database
 * through SQLiteOpenHelper when it runs, so onCreate builds the tables the first time any method
 * is used. Progress rows are unique per plan gid and day, so marking a day twice keeps one row.
 * The summary for sync groups those rows into one set of days per gid.
 */
package selsatec.testamentbible.bible.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import gnu.trove.set.TIntSet;
import gnu.trove.set.hash.TIntHashSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import selsatec.testamentbible.bible.model.ReadingPlan;
import selsatec.testamentbible.bible.model.SyncShadow;

/**
 * The app's own database: reading plans, their progress and sync shadows.
 */
public class InternalDb extends SQLiteOpenHelper {
    public InternalDb(Context context) {
        super(context, "internal.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ReadingPlan (name TEXT PRIMARY KEY, startTime INTEGER)");
        // readingCode: the day number (1 = the first day) that was read
        db.execSQL("CREATE TABLE ReadingPlanProgress (gid TEXT, readingCode INTEGER, UNIQUE (gid, readingCode))");
        // syncSetName is the key, so each sync set has at most one shadow row, holding its
        // revision number and its data as a blob.
        db.execSQL("CREATE TABLE SyncShadow (syncSetName TEXT PRIMARY KEY, revno INTEGER, data BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Null when there is no shadow of that sync set. */
    public SyncShadow getSyncShadowBySyncSetName(String syncSetName) {
        Cursor c = getReadableDatabase().rawQuery("SELECT revno, data FROM SyncShadow WHERE syncSetName = ?", new String[]{syncSetName});
        try {
            // moveToFirst is false when no row matches, which gives the null return. The finally
            // block still closes the cursor on that path.
            if (!c.moveToFirst()) return null;
            SyncShadow res = new SyncShadow();
            res.syncSetName = syncSetName;
            res.revno = c.getInt(0);
            res.data = c.getBlob(1);
            return res;
        } finally {
            c.close();
        }
    }

    /** Stores the plan with its start time, unless a plan of that name is there already. */
    public void insertReadingPlanInfo(String name, long startTime) {
        // Because name is the primary key, calling this again for an existing plan keeps its first
        // start time.
        getWritableDatabase().execSQL("INSERT OR IGNORE INTO ReadingPlan (name, startTime) VALUES (?, ?)", new Object[]{name, startTime});
    }

    public List<ReadingPlan.ReadingPlanInfo> listAllReadingPlanInfo() {
        List<ReadingPlan.ReadingPlanInfo> res = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery("SELECT name, startTime FROM ReadingPlan", null);
        while (c.moveToNext()) {
            ReadingPlan.ReadingPlanInfo info = new ReadingPlan.ReadingPlanInfo();
            info.name = c.getString(0);
            info.startTime = c.getLong(1);
            res.add(info);
        }
        c.close();
        return res;
    }

    public void insertReadingPlanProgress(String gid, int readingCode) {
        ContentValues cv = new ContentValues();
        cv.put("gid", gid);
        cv.put("readingCode", readingCode);
        // CONFLICT_IGNORE together with the UNIQUE (gid, readingCode) constraint turns a repeated
        // mark into a no-op instead of an error. Marking gid g, day 3 twice leaves one row.
        getWritableDatabase().insertWithOnConflict("ReadingPlanProgress", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void deleteReadingPlanProgress(String gid, int readingCode) {
        // The day number goes in as a string, as selection arguments must be. Deleting a pair that
        // is not stored changes nothing.
        getWritableDatabase().delete("ReadingPlanProgress", "gid = ? AND readingCode = ?", new String[]{gid, String.valueOf(readingCode)});
    }

    /** Plan gid to the reading codes done, for every plan with progress. */
    public Map<String, TIntSet> getReadingPlanProgressSummaryForSync() {
        Map<String, TIntSet> res = new HashMap<>();
        Cursor c = getReadableDatabase().rawQuery("SELECT gid, readingCode FROM ReadingPlanProgress", null);
        while (c.moveToNext()) {
            TIntSet set = res.get(c.getString(0));
            // The first row of a gid creates its set. Rows (g,1), (g,3), (h,2) give g to {1,3} and
            // h to {2}. A plan with no progress rows gets no entry at all.
            if (set == null) res.put(c.getString(0), set = new TIntHashSet());
            set.add(c.getInt(1));
        }
        c.close();
        return res;
    }
}
