/*
 * One grid view serves both steps. It first lists the active version's books, and a tapped book
 * swaps in that book's chapter list with a new click handler. A tapped chapter opens IsiActivity
 * at verse 1 of that chapter.
 */
package selsatec.testamentbible.bible.fr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import selsatec.testamentbible.bible.IsiActivity;
import selsatec.testamentbible.bible.R;
import selsatec.testamentbible.bible.S;
import yuku.alkitab.model.Book;
import yuku.alkitab.util.Ari;

/**
 * A grid of the active version's books; a tapped book shows its chapters, a tapped chapter opens
 * the reader there.
 */
public class GotoGridFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GridView grid = (GridView) inflater.inflate(R.layout.fragment_goto_grid, container, false);
		Book[] books = S.activeVersion.getConsecutiveBooks();
		List<String> names = new ArrayList<>();
		for (Book book : books) names.add(book.shortName);
		grid.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
		grid.setOnItemClickListener((parent, view, position, id) -> showChapters(grid, books[position]));
		return grid;
	}

	private void showChapters(GridView grid, Book book) {
		// only the chapters that have text
		List<Integer> chapters = new ArrayList<>();
		// Index i of verse_counts is chapter i+1, and chapters with no verses are left out. For
		// counts {31, 0, 24}, the grid shows chapters 1 and 3, so position 1 opens chapter 3.
		for (int i = 0; i < book.verse_counts.length; i++) {
			if (book.verse_counts[i] > 0) chapters.add(i + 1);
		}
		grid.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, chapters));
		// Replacing the listener means later taps pick chapters, not books.
		grid.setOnItemClickListener((parent, view, position, id) ->
			startActivity(IsiActivity.createIntent(Ari.encode(book.bookId, chapters.get(position), 1))));
	}
}
