package yuku.alkitab.util;

/**
 * Packs a verse address (book, chapter, verse) into one int: 0x00BBCCVV.
 */
public class Ari {
	public static int encode(int bookId, int chapter_1, int verse_1) {
		return (bookId << 16) | (chapter_1 << 8) | verse_1;
	}

	public static int toBook(int ari) {
		return (ari >> 16) & 0xff;
	}

	public static int toChapter(int ari) {
		return (ari >> 8) & 0xff;
	}

	public static int toVerse(int ari) {
		return ari & 0xff;
	}
}
