package selsatec.testamentbible.bible;

import yuku.afw.App;
import yuku.alkitab.model.Version;

public class MyApplication extends App {
	@Override
	public void onCreate() {
		super.onCreate();
		S.activeVersion = new Version(this);
	}
}
