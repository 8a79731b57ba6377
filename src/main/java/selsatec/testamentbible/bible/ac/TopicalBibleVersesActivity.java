/*
 * Shows topical Bible verses in two stages on one screen. Topic names from DevotionDataBaseHelper
 * fill the first list. Tapping a topic runs a category query and turns each row into a quoted
 * verse text plus its encoded address. It then hides the first list and shows the second through
 * TopicDetailsBibleAdapter. listVerse and ari are filled side by side, so the entry at index i
 * pairs with the address at the same index, which the adapter uses to share the text or open the
 * verse. onResume repaints the action bar and status bar from the saved theme colour.
 */
package selsatec.testamentbible.bible.ac;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.reflect.Field;
import java.util.ArrayList;

import selsatec.testamentbible.bible.IsiActivity;
import selsatec.testamentbible.bible.MyApplication;
import selsatec.testamentbible.bible.R;
import selsatec.testamentbible.bible.S;
import selsatec.testamentbible.bible.ac.base.BaseActivity;
import selsatec.testamentbible.bible.adapters.TopicBibleAdapter;
import selsatec.testamentbible.bible.util.AdMobUtils;
import selsatec.testamentbible.bible.util.ShareMediaUtil;

import yuku.afw.V;
import yuku.alkitab.util.Ari;

public class TopicalBibleVersesActivity extends BaseActivity {
    public static final String TAG = "TopicalBibleVersesActivity";
    @BindView(R.id.categories)
    ListView categories;
    @BindView(R.id.categoriesList)
    ListView categoriesList;
    /**
     * list first holds category names, then is replaced with reference strings of the chosen
     * category; listVerse holds quoted verse texts; ari holds the encoded address of each of them.
     */
    DevotionDataBaseHelper dataBaseHelper;
    ArrayList<String> list;
    ArrayList<String> listVerse;
    ArrayList<Integer> ari;
    private TopicBibleAdapter adapter;
    private TopicDetailsBibleAdapter adapterDetials;

    /**
     * Built from the application-wide context, so a caller needs no activity instance to create
     * the intent.
     */
    public static Intent createIntent() {
        return new Intent(MyApplication.context, TopicalBibleVersesActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topical_bible_verses);
        ButterKnife.bind(this);
        // Installing this toolbar as the support action bar is what later gives onResume a
        // non-null action bar to recolour.
        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.menuTopicalBibleVerses));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener((v) -> navigateUp());
        AdMobUtils.loadBannerAdd(TopicalBibleVersesActivity.this);
        dataBaseHelper = new DevotionDataBaseHelper(this);
        list = new ArrayList<>();
        listVerse = new ArrayList<>();
        ari = new ArrayList<>();
        // list now backs the first ListView, and the click handler reads the tapped topic name
        // from it by position.
        list = dataBaseHelper.getTopicalCategory();
        adapter = new TopicBibleAdapter(this, list);
        categories.setAdapter(adapter);
        categories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Log.d(TAG, "текст = " + list.get(position));
                Cursor cursor = null;
                try {
                    // The tapped topic name is the query key; the cursor rows are read below
                    // through the book_name, book_id, chapter_id and verse_id columns.
                    cursor = dataBaseHelper.getBookDetailsFromCategory(list.get(position));
                    // list is swapped for a fresh list of reference strings built as name, chapter
                    // and verse, for example "Name 3:16".
                    list = new ArrayList<>();
                    // On an empty cursor moveToFirst leaves it after the last row, so the loop
                    // body never runs and listVerse and ari gain nothing.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        list.add(cursor.getString(cursor.getColumnIndex("book_name")) + " " + cursor.getInt(cursor.getColumnIndex("chapter_id")) + ":" + cursor.getInt(cursor.getColumnIndex("verse_id")));
                        // Ari.encode packs book, chapter and verse into one int address, and the
                        // active version's loadVerseText turns that address into the verse text.
                        int verse_ari = Ari.encode(cursor.getInt(cursor.getColumnIndex("book_id")), cursor.getInt(cursor.getColumnIndex("chapter_id")), cursor.getInt(cursor.getColumnIndex("verse_id")));
                        String verseDeatils = S.activeVersion.loadVerseText(verse_ari);
                        // If loadVerseText returned null, the first replace throws
                        // NullPointerException; this inner catch absorbs it and the loop still
                        // advances to the next row.
                        try {
                            // strip the verse text's formatting markers before quoting it with its reference
                            String verseDeatilsFinal = "\"" + verseDeatils.replace("@@", "").replace("@9", "")
                                    .replace("@7", "").replace("@6", "").replace("@5", "") + " " + cursor.getString(cursor.getColumnIndex("book_name")) + " " + cursor.getInt(cursor.getColumnIndex("chapter_id")) + ":" + cursor.getInt(cursor.getColumnIndex("verse_id")) + "\"";

                            // Only rows whose verse text loaded get a shown entry, and only they get an ari.
                            listVerse.add(verseDeatilsFinal);
                            ari.add(verse_ari);
                        } catch (NullPointerException e) {
                        }
                        cursor.moveToNext();
                    }
                } catch (Exception e) {
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // The lists switch even when the query produced no rows, in which case the second
                // list shows nothing.
                categories.setVisibility(View.GONE);
                categoriesList.setVisibility(View.VISIBLE);

                // The adapter receives the very listVerse and ari objects, so a click's
                // ari.get(position) depends on both staying the same length.
                adapterDetials = new TopicDetailsBibleAdapter(getApplicationContext(), listVerse, ari);
                categoriesList.setAdapter(adapterDetials);
            }


        });

    }

    /**
     * Reads a static int field named variableName from class c by reflection and returns -1 if the
     * field is absent or unreadable. Passing the Field itself to getInt works because the object
     * argument is ignored for a static field.
     */
    private int getResId(String variableName, Class<?> c) {
        try {
           Field idField = c.getDeclaredField(variableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so a theme colour saved elsewhere takes effect. The
        // stored "ThemeColour" falls back to default_theme_color and must be a string
        // Color.parseColor accepts, such as "#RRGGBB", or it throws IllegalArgumentException.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            // setStatusBarColor exists only from API 21 (Lollipop), hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
            }
        }
    }

    /**
     * Backs the second ListView: row i shows verses[i], shares that same text, or opens the verse
     * at ari[i].
     */
    public class TopicDetailsBibleAdapter extends BaseAdapter {
        private ArrayList<String> verses;
        private LayoutInflater inflater;
        ArrayList<Integer> ari;

        public TopicDetailsBibleAdapter(Context context, ArrayList<String> verses, ArrayList<Integer> ari) {
            this.verses = verses;
            this.inflater = LayoutInflater.from(context);
            this.ari = ari;
        }

        @Override
        public int getCount() {
            return verses.size();
        }

        @Override
        public Object getItem(int i) {
            return verses.get(i);
        }

        /**
         * Rows are not told apart by id; each one reports 0.
         */
        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;

            // Rows are recycled: a newly inflated view stores its ViewHolder as the tag and a
            // reused view hands it back, so findViewById runs once per inflated row.
            if (view == null) {
                view = inflater.inflate(R.layout.topic_item_details, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else
                holder = (ViewHolder) view.getTag();

            holder.txtTitle.setText(verses.get(position));
            // Listeners are set anew on each bind, so a recycled row acts on its current position
            // and not the one it was first inflated for.
            holder.imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareMediaUtil.shareOnOtherSocialMedia(TopicalBibleVersesActivity.this, verses.get(position), false);
                }
            });
            holder.txtTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with
                    // FLAG_ACTIVITY_NEW_TASK; the pair clears the current task, so IsiActivity
                    // starts as its new root showing the verse at ari[position].
                    startActivity(IsiActivity.createIntent(ari.get(position)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                }
            });

            return view;
        }


        private class ViewHolder {
            TextView  txtTitle;
            ImageView imgShare;

            public ViewHolder(View view) {

                txtTitle = view.findViewById(R.id.txtTitle);
                imgShare = view.findViewById(R.id.imgShare);
            }
        }
    }
}
