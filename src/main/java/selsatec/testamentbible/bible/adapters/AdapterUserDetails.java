/*
 * Lists tracking entries with the built-in two-line layout: the topic name on the first line and
 * the reading time on the second. The entry's date is not shown in the row.
 */
package selsatec.testamentbible.bible.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import selsatec.testamentbible.bible.model.TrackingBean;

/**
 * One row a tracking entry: its topic and its time.
 */
public class AdapterUserDetails extends ArrayAdapter<TrackingBean> {
    public AdapterUserDetails(Context context, ArrayList<TrackingBean> list) {
        super(context, android.R.layout.simple_list_item_2, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; a new one is inflated only when there is none.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        TrackingBean bean = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(bean.getTopic_name());
        ((TextView) view.findViewById(android.R.id.text2)).setText(bean.getReading_time());
        return view;
    }
}
