/*
 * Feeds a TwoWayView with square, centre-cropped thumbnails, one per drawable resource id in the
 * given array. Each item is the resource id itself, and each item id is the position.
 */
package selsatec.testamentbible.bible.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import org.lucasr.twowayview.TwoWayView;

/**
 * One thumbnail a drawable, for a TwoWayView.
 */
public class ImageChooserAdapter extends BaseAdapter {
    private final Context context;
    private final int[] drawables;

    public ImageChooserAdapter(Context context, int[] drawables) {
        this.context = context;
        this.drawables = drawables;
    }

    @Override
    public int getCount() {
        return drawables.length;
    }

    @Override
    public Object getItem(int position) {
        return drawables[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView != null ? (ImageView) convertView : new ImageView(context);
        // 64 dp converted to pixels: at density 2.0 that is 128 px, and the cast drops any
        // fraction.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new TwoWayView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // These 4 are raw pixels, not scaled by density like the size above.
        view.setPadding(4, 4, 4, 4);
        view.setImageResource(drawables[position]);
        return view;
    }
}
