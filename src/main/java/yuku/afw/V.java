package yuku.afw;

import android.app.Activity;
import android.view.View;

/**
 * findViewById that casts to the type the caller assigns to.
 */
public class V {
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(Activity activity, int id) {
		return (T) activity.findViewById(id);
	}
}
