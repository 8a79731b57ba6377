/*
 * Hides a FloatingActionButton while the content in a CoordinatorLayout scrolls down, and shows it
 * again on scroll up. onStartNestedScroll accepts every vertical nested scroll so that
 * onNestedScroll gets called. onNestedScroll then chooses hide or show from the sign of
 * dyConsumed.
 */
package selsatec.testamentbible.bible.ac;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FABScrollBehavior extends FloatingActionButton.Behavior {


    /**
     * CoordinatorLayout uses this constructor when the behaviour is named in a layout's
     * layout_behavior attribute; the arguments themselves are unused.
     */
    public FABScrollBehavior(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {

        // Returning false would mean no onNestedScroll calls for that scroll.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
                || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }


    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // dyConsumed is the distance the scrolling view actually moved: positive toward later
        // content, negative back toward earlier content; zero changes nothing.
        if (dyConsumed > 0) {
            // Hide FAB while scrolling down
            if (child.getVisibility() == View.VISIBLE) {
                // INVISIBLE, not GONE: CoordinatorLayout passes no nested scroll to a GONE child.
                child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                    @Override
                    public void onHidden(FloatingActionButton fab) {
                        fab.setVisibility(View.INVISIBLE);
                    }
                });
            }
        } else if (dyConsumed < 0) {
            // Re-show FAB
            if (child.getVisibility() != View.VISIBLE) {
                child.show();
            }
        }

    }
}
