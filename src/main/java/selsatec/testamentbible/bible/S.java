package selsatec.testamentbible.bible;

import yuku.alkitab.model.Version;

/**
 * App-wide state.
 */
public class S {
	/** The Bible version the screens read verse texts from; set when the app starts. */
	public static Version activeVersion;
}
