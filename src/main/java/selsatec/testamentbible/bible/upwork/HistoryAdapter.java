/*
 * Adapter that lists strings in the given row layout but reports every row as disabled, so the
 * list view neither highlights nor clicks any row.
 */
package selsatec.testamentbible.bible.upwork;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class HistoryAdapter extends ArrayAdapter<String> {
    public HistoryAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
    }

    // Makes no item clickable
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * The list view asks this method row by row, so returning false for each position is what
     * turns off clicks.
     */
    @Override
    public boolean isEnabled(int position){
        return false;
    }
}
