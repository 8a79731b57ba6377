/*
 * Keeps the selected adapter positions in a SparseBooleanArray, plus a flag for selectable mode.
 * Every change calls refreshAllHolders, so each live SwappingHolder registered through bindHolder
 * redraws its state. Holders are held by weak references, and cleared ones are skipped when
 * refreshing.
 */
package selsatec.testamentbible.bible.multiselector;

import android.util.SparseBooleanArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The selected positions of a RecyclerView, shown by the SwappingHolders made with it.
 */
public class MultiSelector {
    private final SparseBooleanArray selections = new SparseBooleanArray();
    private final List<WeakReference<SwappingHolder>> holders = new ArrayList<>();
    private boolean selectable;

    void bindHolder(SwappingHolder holder) {
        holders.add(new WeakReference<>(holder));
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        refreshAllHolders();
    }

    public boolean isSelected(int position) {
        return selections.get(position);
    }

    public void setSelected(int position, long id, boolean selected) {
        selections.put(position, selected);
        refreshAllHolders();
    }

    /** In selectable mode, flips the selection of the holder's position; false otherwise. */
    public boolean tapSelection(SwappingHolder holder) {
        // Outside selectable mode it returns false and changes nothing.
        if (!selectable) return false;
        int position = holder.getAdapterPosition();
        setSelected(position, holder.getItemId(), !isSelected(position));
        return true;
    }

    /** Ascending. */
    public List<Integer> getSelectedPositions() {
        List<Integer> res = new ArrayList<>();
        for (int i = 0; i < selections.size(); i++) {
            // The keys stay sorted, so the result is ascending. Deselected positions keep a false
            // entry and are filtered out here: selecting 5, selecting 2, then deselecting 5 gives
            // [2].
            if (selections.valueAt(i)) res.add(selections.keyAt(i));
        }
        return res;
    }

    public void refreshAllHolders() {
        for (WeakReference<SwappingHolder> ref : holders) {
            SwappingHolder holder = ref.get();
            if (holder != null) holder.refreshSelection();
        }
    }
}
