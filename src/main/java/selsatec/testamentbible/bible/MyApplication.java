package selsatec.testamentbible.bible;

import com.google.gson.Gson;

import selsatec.testamentbible.bible.storage.InternalDb;
import yuku.afw.App;
import yuku.alkitab.model.Version;

public class MyApplication extends App {
	private static Gson defaultGson;

	public static synchronized Gson getDefaultGson() {
		if (defaultGson == null) defaultGson = new Gson();
		return defaultGson;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		S.activeVersion = new Version(this);
		S.db = new InternalDb(this);
	}
}
