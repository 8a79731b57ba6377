package selsatec.testamentbible.bible;

/**
 * Small helpers shared by the screens.
 */
public class U {
	public interface ThrowingRunnable {
		void run() throws Exception;
	}

	/** Runs code whose checked exception can't happen here; if it does, it is rethrown unchecked. */
	public static void wontThrow(ThrowingRunnable r) {
		try {
			r.run();
		} catch (Exception e) {
			throw new RuntimeException("should not happen", e);
		}
	}

	public static boolean equals(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	private static final String[] SPECIAL_CODES = {"@@", "@9", "@7", "@6", "@5"};

	/**
	 * Strips the formatting codes of a verse text. Only a text marked as formatted (starting
	 * with "@@") holds codes, so any other text is returned as it is. Null stays null.
	 */
	public static String removeSpecialCodes(String text) {
		return removeSpecialCodes(text, false);
	}

	/**
	 * @param force strip the codes even when the text is not marked as formatted
	 */
	public static String removeSpecialCodes(String text, boolean force) {
		if (text == null || (!force && !text.startsWith("@@"))) return text;
		for (String code : SPECIAL_CODES) {
			text = text.replace(code, "");
		}
		return text;
	}
}
