/*
 * Shows each stored reading date in item_track_date's txtDate. Tapping a date opens
 * UserTrackingDetails for it, and the row's delete icon removes that date's tracking rows through
 * DevotionDataBaseHelper.
 */
package selsatec.testamentbible.bible.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import selsatec.testamentbible.bible.R;
import selsatec.testamentbible.bible.ac.DevotionDataBaseHelper;
import selsatec.testamentbible.bible.ac.UserTrackingDetails;

/**
 * One row a reading date: a tap opens that date's details, the delete icon deletes the date's
 * rows.
 */
public class AdapterTrackUserByDate extends ArrayAdapter<String> {
    public AdapterTrackUserByDate(Context context, ArrayList<String> dates) {
        super(context, R.layout.item_track_date, R.id.txtDate, dates);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        String date = getItem(position);
        // Listeners are set on every bind because rows are recycled; each listener captures the
        // date at the row's current position.
        view.setOnClickListener(v -> getContext().startActivity(new Intent(getContext(), UserTrackingDetails.class).putExtra("date_selected", date)));
        view.findViewById(R.id.imgDelete).setOnClickListener(v -> {
            new DevotionDataBaseHelper(getContext()).deleteDataFromDatabase(date);
            // The database rows are deleted first, then the date leaves the adapter, which redraws
            // the list without it.
            remove(date);
        });
        return view;
    }
}
