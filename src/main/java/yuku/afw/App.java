package yuku.afw;

import android.app.Application;
import android.content.Context;

/**
 * Base application that keeps the application context where static helpers can reach it.
 */
public class App extends Application {
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}
}
