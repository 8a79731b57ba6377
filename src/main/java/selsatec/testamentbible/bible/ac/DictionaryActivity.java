/*
 * Shows a searchable word list. A background task first loads every entry from DictionaryDatabase
 * behind a modal progress dialog, then getDictionaryList binds the adapter and attaches the click
 * and search listeners. listDictionaryData keeps the full list, while the static filteredList
 * holds the current matches and is what the adapter shows. A tap passes the row's position in
 * filteredList to DictionaryDetailActivity, which reads the same static list.
 */
package selsatec.testamentbible.bible.ac;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import selsatec.testamentbible.bible.MyApplication;
import selsatec.testamentbible.bible.R;
import selsatec.testamentbible.bible.ac.base.BaseActivity;
import selsatec.testamentbible.bible.adapters.DictionaryAdapter;
import selsatec.testamentbible.bible.model.DictionaryBean;
import selsatec.testamentbible.bible.storage.DictionaryDatabase;
import selsatec.testamentbible.bible.util.AdMobUtils;

import yuku.afw.V;

public class DictionaryActivity extends BaseActivity {

    @BindView(R.id.lsvtDictionary)
    ListView lsvtDictionary;

    @BindView(R.id.edtSearchFields)
    EditText edtSearchFields;

    public ArrayList<DictionaryBean> listDictionaryData = new ArrayList<>();
    /**
     * Static so DictionaryDetailActivity can index it by position; it stays null until the first
     * load finishes. It is a shallow clone of the full list, so clearing it leaves
     * listDictionaryData intact, but both lists hold the same entries.
     */
    public static ArrayList<DictionaryBean> filteredList;


    DictionaryAdapter adapter;
    GetDictionatyListFromDatabase loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary);

        ButterKnife.bind(this);

        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.menuDictionary));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> navigateUp());

        AdMobUtils.loadBannerAdd(DictionaryActivity.this);

        // getDictionaryList runs only from onPostExecute, after filteredList exists; building the
        // adapter any earlier would hand it a null list.
        loadTask = new GetDictionatyListFromDatabase();
        loadTask.execute();
    }

    @Override
    protected void onDestroy() {
        // A screen left while loading (e.g. rotated) takes its dialog down with it.
        loadTask.mProgressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // The theme colour comes from shared preferences, with the default string resource as
        // fallback; Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        SharedPreferences shp = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(shp.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.parseColor(shp.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
            }
        }
    }

    private void getDictionaryList() {

        adapter = new DictionaryAdapter(DictionaryActivity.this, filteredList);
        lsvtDictionary.setAdapter(adapter);

        lsvtDictionary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes filteredList as it stands at the tap, so 0 is the first match
                // of the current search, not the first word of the dictionary.
                startActivity(DictionaryDetailActivity.createIntent().putExtra("position", position));
            }
        });

        edtSearchFields.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String text = s.toString();

//                Length of the typed text
                int textlength = text.length();

//                Clear filter list
                filteredList.clear();

//                Go through list, if the word starts with the typed text then it matches
                for (int i = 0; i < listDictionaryData.size(); i++) {
                    String word = listDictionaryData.get(i).getEn_word().toLowerCase();
                    // Words shorter than the typed text are skipped, which also keeps substring in
                    // bounds. The word is lowercased and compared ignoring case. Typing "ab"
                    // matches "abide" because its first two letters are "ab", and skips "a". Empty
                    // text has length 0, so it matches every word and restores the full list.
                    if (textlength <= word.length()) {
                        if (text.equalsIgnoreCase(word.substring(0, textlength))) {
                            filteredList.add(listDictionaryData.get(i));
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    public static Intent createIntent() {
        return new Intent(MyApplication.context, DictionaryActivity.class);
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker
     * thread, so the database read stays off the UI thread.
     */
    class GetDictionatyListFromDatabase extends AsyncTask {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(DictionaryActivity.this);
            mProgressDialog.setMessage("Please wait...\n Downloading audio file");
            // Not cancelable, so the user cannot dismiss it before the list is ready.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            DictionaryDatabase dbObj = new DictionaryDatabase(DictionaryActivity.this);
            dbObj.openDataBase();
            listDictionaryData = dbObj.getAllDictionaryData();
            filteredList = (ArrayList<DictionaryBean>) listDictionaryData.clone();
            dbObj.close();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            getDictionaryList();
        }
    }
}
