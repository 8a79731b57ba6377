package selsatec.testamentbible.bible.multiselector;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row that swaps its background to the selection drawable while its position is selected.
 */
public class SwappingHolder extends RecyclerView.ViewHolder {
    private final MultiSelector multiSelector;
    private final Drawable defaultBackgroundDrawable;
    private Drawable selectionModeBackgroundDrawable;

    public SwappingHolder(View itemView, MultiSelector multiSelector) {
        super(itemView);
        this.multiSelector = multiSelector;
        defaultBackgroundDrawable = itemView.getBackground();
        multiSelector.bindHolder(this);
        setSelectionModeBackgroundDrawable(new ColorDrawable(Color.GRAY));
        // a recycled row takes the selection of the position it is bound to when it is shown
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                refreshSelection();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setSelectionModeBackgroundDrawable(Drawable drawable) {
        selectionModeBackgroundDrawable = drawable;
        refreshSelection();
    }

    void refreshSelection() {
        boolean selected = multiSelector.isSelected(getAdapterPosition());
        itemView.setActivated(selected);
        itemView.setBackground(selected ? selectionModeBackgroundDrawable : defaultBackgroundDrawable);
    }
}
