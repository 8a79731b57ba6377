/*
 * Shows a single dictionary entry: the title is getEn_word and the scrollable body is getBn_word
 * of the entry at the intent's "position" in DictionaryActivity.filteredList. The theme colour
 * from shared preferences is applied again in every onResume, with the status bar coloured only on
 * API 21 and later.
 */
package selsatec.testamentbible.bible.ac;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import selsatec.testamentbible.bible.MyApplication;
import selsatec.testamentbible.bible.R;
import selsatec.testamentbible.bible.ac.base.BaseActivity;
import selsatec.testamentbible.bible.util.AdMobUtils;

import yuku.afw.V;

public class DictionaryDetailActivity extends BaseActivity {

    Toolbar toolbar;

    TextView txtDictionaryDesc;

    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary_detail);

        ButterKnife.bind(this);

        toolbar = V.get(this, R.id.toolbar);
        txtDictionaryDesc = V.get(this, R.id.txtDictionaryDesc);

        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> navigateUp());

        AdMobUtils.loadBannerAdd(DictionaryDetailActivity.this);

        // Runs after the views are looked up, because it writes into txtDictionaryDesc.
        setupView();
    }

    private void setupView() {
        // A missing "position" key reads as 0, the first entry.
        position = getIntent().getExtras().getInt("position");

        // Reads the static list shared with DictionaryActivity, in the same order as when the item
        // was clicked. After the process was killed it is empty again: back to the list, which
        // loads it anew.
        if (DictionaryActivity.filteredList == null) {
            finish();
            return;
        }
        // position must be below the size of filteredList; it is the index tapped on the list
        // screen, so 2 shows the third current match.
        setTitle(DictionaryActivity.filteredList.get(position).getEn_word());
        txtDictionaryDesc.setText(DictionaryActivity.filteredList.get(position).getBn_word());
        // Lets a description longer than the view scroll inside it.
        txtDictionaryDesc.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    protected void onResume() {

        super.onResume();

        SharedPreferences shp = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(shp.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.parseColor(shp.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
            }
        }
    }

    public static Intent createIntent() {
        return new Intent(MyApplication.context, DictionaryDetailActivity.class);
    }

}
