package selsatec.testamentbible.bible.util;

import android.app.Activity;
import android.content.Intent;

import selsatec.testamentbible.bible.R;

public class ShareMediaUtil {
    /**
     * Opens a chooser to share the text with another app.
     *
     * @param withSubject also give the app's name as the subject (for mail apps)
     */
    public static void shareOnOtherSocialMedia(Activity activity, String text, boolean withSubject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (withSubject) {
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        }
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
