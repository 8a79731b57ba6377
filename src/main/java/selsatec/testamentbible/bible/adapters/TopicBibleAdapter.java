/*
 * Shows each topical category string as a one-line row, in the order of the list it is given.
 */
package selsatec.testamentbible.bible.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * One row a topical category.
 */
public class TopicBibleAdapter extends ArrayAdapter<String> {
    public TopicBibleAdapter(Context context, ArrayList<String> categories) {
        super(context, android.R.layout.simple_list_item_1, categories);
    }
}
