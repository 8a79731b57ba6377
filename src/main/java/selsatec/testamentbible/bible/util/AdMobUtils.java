package selsatec.testamentbible.bible.util;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import selsatec.testamentbible.bible.R;

public class AdMobUtils {
    /**
     * Loads a banner into the screen's ad view (id adView); a screen without one shows no ad.
     */
    public static void loadBannerAdd(Activity activity) {
        AdView adView = activity.findViewById(R.id.adView);
        if (adView != null) {
            adView.loadAd(new AdRequest.Builder().build());
        }
    }
}
