/*
 * Lists one day per non-empty chapter of the active version, in book order, and keeps the set of
 * finished day numbers in the app database under the plan's global id. The set is loaded once in
 * onCreate. Each tap updates both the set and the database, then redraws the list so the check
 * marks follow. Progress is stored by day number, not by chapter, so the chapter a stored day
 * stands for depends on the active version's books.
 */
package selsatec.testamentbible.bible.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import gnu.trove.set.TIntSet;
import gnu.trove.set.hash.TIntHashSet;

import java.util.ArrayList;
import java.util.List;

import selsatec.testamentbible.bible.MyApplication;
import selsatec.testamentbible.bible.R;
import selsatec.testamentbible.bible.S;
import selsatec.testamentbible.bible.ac.base.BaseActivity;
import selsatec.testamentbible.bible.model.ReadingPlan;

import yuku.afw.V;
import yuku.alkitab.model.Book;

/**
 * The daily Bible reading plan: one chapter of the active version a day, in order. A tap marks a
 * day read or unread.
 */
public class DailyReadingPlanActivity extends BaseActivity {
    public static final String PLAN_NAME = "chapter_a_day";

    /**
     * Static, and replaced each time the screen is created.
     */
    public static ArrayAdapter<String> adapter;

    public static Intent createIntent() {
        return new Intent(MyApplication.context, DailyReadingPlanActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_reading_plan);
        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Daily Bible reading");
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> navigateUp());

        // the plan starts the first time it is opened
        S.getDb().insertReadingPlanInfo(PLAN_NAME, System.currentTimeMillis());
        String gid = ReadingPlan.gidFromName(PLAN_NAME);
        // The summary maps plan global ids to finished days; when it has no entry for this plan,
        // an empty set is used.
        TIntSet stored = S.getDb().getReadingPlanProgressSummaryForSync().get(gid);
        TIntSet done = stored != null ? stored : new TIntHashSet();

        List<String> days = new ArrayList<>();
        for (Book book : S.activeVersion.getConsecutiveBooks()) {
            for (int i = 0; i < book.verse_counts.length; i++) {
                // The day number is the list size plus one, so chapters with no verses are skipped
                // without leaving gaps. If the first book has 50 chapters, the second book's
                // chapter 1 is Day 51.
                if (book.verse_counts[i] > 0) days.add("Day " + (days.size() + 1) + ": " + book.shortName + " " + (i + 1));
            }
        }

        ListView list = V.get(this, R.id.lsReadingPlan);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_checked, days) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
                // Row 0 is day 1. The stored colours are read each time a row is drawn, and 0
                // keeps the default look.
                view.setChecked(done.contains(position + 1));
                int background = Utility.getDailyBibleReadingBackgroundColor(DailyReadingPlanActivity.this);
                int text = Utility.getDailyBibleReadingFontColor(DailyReadingPlanActivity.this);
                if (background != 0) view.setBackgroundColor(background);
                if (text != 0) view.setTextColor(text);
                return view;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            int day = position + 1;
            // remove returns true only when the day was in the set, so one tap toggles: a finished
            // day is cleared and any other day is marked.
            if (done.remove(day)) {
                S.getDb().deleteReadingPlanProgress(gid, day);
            } else {
                done.add(day);
                S.getDb().insertReadingPlanProgress(gid, day);
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected int[] getColorTypes() {
        return new int[]{Utility.CHANGE_DAILY_BIBLE_READING_BACKGROUND, Utility.CHANGE_DAILY_READING_TEXTCOLOR};
    }
}
