/*
 * Shows one day's tracked entries, switching between a listening list and a reading list with two
 * tabs. setupView reads the selected date from the launching intent, loads the listening entries
 * first and wires both tabs to onClick. onClick reloads the list for the chosen type and swaps the
 * two tabs' colours. Each load queries DevotionDataBaseHelper by date and type and replaces the
 * list's adapter. onResume recolours the action bar and status bar from the saved theme colour.
 */
package selsatec.testamentbible.bible.ac;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import selsatec.testamentbible.bible.R;
import selsatec.testamentbible.bible.ac.base.BaseActivity;
import selsatec.testamentbible.bible.adapters.AdapterUserDetails;
import selsatec.testamentbible.bible.model.TrackingBean;

import yuku.afw.V;

public class UserTrackingDetails extends BaseActivity implements View.OnClickListener{

    ListView listUSerDetails;
    LinearLayout layoutActionChoose;
    TextView txtListing, txtReading;
    /**
     * Set once in setupView and reused by each tab switch.
     */
    String date_selected;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as the date list screen; the tab row inside it is made visible in
        // setupView.
        setContentView(R.layout.activity_user_tracking);
        setupView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the saved theme colour on each resume; a stored value Color.parseColor cannot
        // read makes it throw.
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
        // The launching intent must carry extras with a "date_selected" string; with no extras,
        // bundle is null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        date_selected = bundle.getString("date_selected");
        Toolbar toolbar = V.get(this, R.id.toolbar);
        listUSerDetails = V.get(this, R.id.listUSerDetails);
        txtListing = V.get(this, R.id.txtListing);
        txtReading = V.get(this, R.id.txtReading);
        layoutActionChoose = V.get(this, R.id.layoutActionChoose);
        // layoutActionChoose holds the listening and reading tabs, which this screen makes
        // visible.
        layoutActionChoose.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.menuUserDetails));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener((v) -> navigateUp());
        // The first load is the listening list, the same one the txtListing tab reloads.
        getUserDetailList(date_selected, Utility.TRACKING_LISTEN);
        txtListing.setOnClickListener(this);
        txtReading.setOnClickListener(this);
    }

    private void getUserDetailList(String date, String type) {
        DevotionDataBaseHelper devotionDataBaseHelper = new DevotionDataBaseHelper(this);
        ArrayList<TrackingBean> arrData = devotionDataBaseHelper.getUserTrakingList(date, type);
        // Both branches install a new AdapterUserDetails, so a type with no entries replaces the
        // previous type's rows instead of leaving them on screen. In the else branch, arrData may
        // be null or empty and is passed on as it is.
        if (arrData != null && arrData.size() > 0) {
            AdapterUserDetails adapterUserDetails = new AdapterUserDetails(this, arrData);
            listUSerDetails.setAdapter(adapterUserDetails);
        } else {
            listUSerDetails.setAdapter(new AdapterUserDetails(this, arrData));
        }
    }

    @Override
    public void onClick(View v) {
        // A tap reloads the list first, then gives the chosen tab an accent background with white
        // text and the other tab the reverse; clicks from any other view id do nothing.
        switch (v.getId()) {
            case R.id.txtListing:
                getUserDetailList(date_selected, Utility.TRACKING_LISTEN);
                txtListing.setBackgroundColor(getResources().getColor(R.color.accent));
                txtListing.setTextColor(getResources().getColor(R.color.white));
                txtReading.setBackgroundColor(getResources().getColor(R.color.white));
                txtReading.setTextColor(getResources().getColor(R.color.accent));
                break;
            case R.id.txtReading:
                getUserDetailList(date_selected, Utility.TRACKING_READING);
                txtListing.setBackgroundColor(getResources().getColor(R.color.white));
                txtListing.setTextColor(getResources().getColor(R.color.accent));
                txtReading.setBackgroundColor(getResources().getColor(R.color.accent));
                txtReading.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }
}
