/*
 * Shows a list of dates that have tracking data, filled once in onCreate from
 * DevotionDataBaseHelper through AdapterTrackUserByDate, under a toolbar with back navigation.
 * onResume recolours the action bar and status bar from the saved theme colour. The list view and
 * its adapter are held in static fields, so they are reachable without an instance and are
 * reassigned each time an instance builds its view.
 */
package selsatec.testamentbible.bible.ac;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import selsatec.testamentbible.bible.MyApplication;
import selsatec.testamentbible.bible.R;
import selsatec.testamentbible.bible.ac.base.BaseActivity;
import selsatec.testamentbible.bible.adapters.AdapterTrackUserByDate;

import yuku.afw.V;

public class UserTrackByDateActivity extends BaseActivity {

    public static ListView listUSerDetails;
    public static AdapterTrackUserByDate adapter;

    public static Intent createIntent() {
        return new Intent(MyApplication.context, UserTrackByDateActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_tracking);
        setupView();
    }

    @Override
    protected void onResume() {
        // Re-applies the saved "ThemeColour", or the default colour resource, on each resume; the
        // status bar is tinted only from API 21.
        super.onResume();
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
            }
        }
    }

    private void setupView() {
        Toolbar toolbar = V.get(this, R.id.toolbar);
        listUSerDetails = V.get(this, R.id.listUSerDetails);
        // Setting the toolbar as the support action bar here is what gives onResume a non-null
        // action bar.
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.menuUserDetails));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener((v) -> navigateUp());
        getUserDetailList();
    }

    private void getUserDetailList() {
        DevotionDataBaseHelper devotionDataBaseHelper = new DevotionDataBaseHelper(this);
        ArrayList<String> arrData = devotionDataBaseHelper.getDateViewUSerData();
        // With null or empty data no adapter is set, and the freshly found list view stays empty.
        if (arrData != null && arrData.size() > 0) {
            adapter = new AdapterTrackUserByDate(this, arrData);
            listUSerDetails.setAdapter(adapter);
        }
    }
}
