package selsatec.testamentbible.bible;

import selsatec.testamentbible.bible.storage.InternalDb;
import yuku.alkitab.model.Version;

/**
 * App-wide state.
 */
public class S {
	/** The Bible version the screens read verse texts from; set when the app starts. */
	public static Version activeVersion;

	static InternalDb db;

	/** The app's own database; made when the app starts. */
	public static InternalDb getDb() {
		return db;
	}
}
