package selsatec.testamentbible.bible.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The verses of one chapter, one row a verse (row 0 is verse 1).
 */
public class VersesView extends ListView {
	public VersesView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A ListView reports a nested scroll only at its ends: report each step of a drag that moves
	 * the rows too (positive when the content moves toward its end).
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int offset = computeVerticalScrollOffset();
		boolean res = super.onTouchEvent(ev);
		int dy = computeVerticalScrollOffset() - offset;
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dy != 0) dispatchNestedScroll(0, dy, 0, 0, null);
		return res;
	}

	/** The checked verses' 1-based numbers, ascending. */
	public List<Integer> getSelectedVerses_1() {
		List<Integer> res = new ArrayList<>();
		SparseBooleanArray checked = getCheckedItemPositions();
		for (int i = 0; checked != null && i < checked.size(); i++) {
			if (checked.valueAt(i)) res.add(checked.keyAt(i) + 1);
		}
		return res;
	}
}
