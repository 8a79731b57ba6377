package yuku.alkitab.model;

public class Book {
	public int bookId;
	public String shortName;
	/** Number of verses of each chapter; index 0 is chapter 1. */
	public int[] verse_counts;
}
