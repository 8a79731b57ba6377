package yuku.alkitab.model;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import selsatec.testamentbible.bible.ac.DevotionDataBaseHelper;
import yuku.alkitab.util.Ari;

/**
 * The Bible text bundled in the asset database (tables tb_verse and tb_chapter_name).
 */
public class Version {
	private final DevotionDataBaseHelper db;
	private Book[] books;

	public Version(Context context) {
		db = new DevotionDataBaseHelper(context);
	}

	/** The books that have text, in Bible order. */
	public synchronized Book[] getConsecutiveBooks() {
		if (books == null) {
			List<Book> list = new ArrayList<>();
			Cursor c = db.getReadableDatabase().rawQuery("SELECT n.book_id, n.book_short_name, MAX(v.chapter_id) FROM tb_chapter_name n JOIN tb_verse v ON v.book_id = n.book_id GROUP BY n.book_id ORDER BY n.book_id", null);
			while (c.moveToNext()) {
				Book book = new Book();
				book.bookId = c.getInt(0);
				book.shortName = c.getString(1);
				book.verse_counts = new int[c.getInt(2)];
				list.add(book);
			}
			c.close();
			c = db.getReadableDatabase().rawQuery("SELECT book_id, chapter_id, COUNT(*) FROM tb_verse GROUP BY book_id, chapter_id", null);
			while (c.moveToNext()) {
				for (Book book : list) {
					if (book.bookId == c.getInt(0)) book.verse_counts[c.getInt(1) - 1] = c.getInt(2);
				}
			}
			c.close();
			books = list.toArray(new Book[0]);
		}
		return books;
	}

	/** Null when the version has no such book. */
	public Book getBook(int bookId) {
		for (Book book : getConsecutiveBooks()) {
			if (book.bookId == bookId) return book;
		}
		return null;
	}

	/** The raw verse text (it may hold formatting codes), or null when the verse isn't there. */
	public String loadVerseText(int ari) {
		Cursor c = db.getReadableDatabase().rawQuery("SELECT text FROM tb_verse WHERE book_id = ? AND chapter_id = ? AND verse_id = ?",
			new String[]{String.valueOf(Ari.toBook(ari)), String.valueOf(Ari.toChapter(ari)), String.valueOf(Ari.toVerse(ari))});
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}
}
