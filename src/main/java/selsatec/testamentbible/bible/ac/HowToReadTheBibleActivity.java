/*
 * Shows a fixed reading-guide screen with a back-arrow toolbar and a banner ad. It tints the
 * toolbar and status bar with the saved theme colour each time the screen comes to the front.
 * Other screens open it through createIntent.
 */
package selsatec.testamentbible.bible.ac;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import selsatec.testamentbible.bible.MyApplication;
import selsatec.testamentbible.bible.R;
import selsatec.testamentbible.bible.ac.base.BaseActivity;
import selsatec.testamentbible.bible.util.AdMobUtils;

import yuku.afw.V;

public class HowToReadTheBibleActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_read_the_bible);
        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.menuHowToReadTheBible));

        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // The toolbar arrow acts as up navigation through navigateUp.
        toolbar.setNavigationOnClickListener(view -> navigateUp());

        AdMobUtils.loadBannerAdd(this);
    }

    public static Intent createIntent() {
        // Built from the application context, so a caller needs no Activity at hand to create the
        // intent.
        return new Intent(MyApplication.context, HowToReadTheBibleActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Theme colour is re-read on every resume, not once in onCreate, so a colour changed on
        // another screen shows when the user returns here.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Falls back to the default colour resource when no colour was saved; either value
            // must be a string Color.parseColor accepts, such as "#3F51B5".
            String themeColour = preferences.getString("ThemeColour",getResources().getString(R.string.default_theme_color));
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(themeColour)));
            // Window.setStatusBarColor exists only from Lollipop on. The call sits inside the null
            // check, so without an action bar neither colour changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.parseColor(preferences.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));
            }
        }
    }
}
