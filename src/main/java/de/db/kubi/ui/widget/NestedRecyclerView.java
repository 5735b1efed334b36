package de.db.kubi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import timber.log.Timber;

/**
 * A wrapper class for a {@link RecyclerView}, which implements the ability to correctly scroll
 * to a certain position when it is placed inside a NestedScrollView.
 */
public class NestedRecyclerView extends RecyclerView {

    public NestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scrolls the enclosing NestedScrollView so the item at position lands at the scroll view's
     * top, collapsing a CollapsingToolbarLayout first if one is found.
     */
    private void scrollNestedToPosition(@NonNull NestedScrollView scrollView, int position) {
        LayoutManager layoutManager = getLayoutManager();

        if (layoutManager == null) {
            Timber.d("Cannot scroll to position a LayoutManager set. " +
                                "Call setLayoutManager with a non-null argument.");
            return;
        }
        // If findViewByPosition yields no view for this position, the method returns without scrolling.
        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            Timber.d("LayoutManager: findViewByPosition() with position=%d returned null",
                                position);
            return;
        }

        int[] ints = new int[2];
        // Calculate the 'global' offset from view to top of the screen
        scrollView.getLocationOnScreen(ints);
        int scrollViewScreenTop = ints[1];
        view.getLocationOnScreen(ints);
        int viewScreenTop = ints[1];
        // Distance in screen pixels between the two tops. Example: scroll view top at 200 and item
        // top at 950 give a scrollBy of 750.
        int scroll = viewScreenTop - scrollViewScreenTop;

        // Check if we are surrounded by a CoordinatorLayout
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findAncestor(scrollView,
                                                                               CoordinatorLayout.class);
        if (null != coordinatorLayout) {
            // Cool so far, lets check if we can find a CollapsingToolbarLayout!
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findCollapsingToolbar(coordinatorLayout);

            if (collapsingToolbarLayout != null) {
                // At this point we found a CollapsingToolbarLayout, so let's collapse it if needed
                int appBarHeight = collapsingToolbarLayout.getHeight();
                // Start scroll / fling of Coordinator to first collapse the AppBar
                scrollView.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                // The nested-scrolling parent gets the first chance to consume up to the toolbar's
                // full height. It does this before the scroll view moves.
                scrollView.dispatchNestedPreScroll(0, appBarHeight, null, null);
                scrollView.stopNestedScroll();
            }
        }

        // After collapsing the header or if nothing was found above, we can scroll to the
        // correct position now
        scrollView.scrollBy(0, scroll);
    }

    @Nullable
    private View findCollapsingToolbar(@NonNull ViewGroup parent) {
        // Depth-first, in child order; the first CollapsingToolbarLayout found wins.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof CollapsingToolbarLayout) {
                return child;
            }
            if (child instanceof ViewGroup) {
                child = findCollapsingToolbar(((ViewGroup) child));
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }


    @Nullable
    private View findAncestor(@NonNull View view, @NonNull Class<? extends View> klazz) {
        ViewParent parent = view.getParent();
        // Compares exact classes, so a subclass of klazz does not match. Returns null once the
        // root is passed.
        while (parent != null &&
                parent.getClass() != klazz) {
            parent = parent.getParent();
        }
        return (View) parent;
    }

    @Override
    public void scrollToPosition(int position) {
        NestedScrollView nestedScrollView =
                (NestedScrollView) findAncestor(this, NestedScrollView.class);
        // Without a NestedScrollView ancestor, the base scrollToPosition behaviour applies.
        if (nestedScrollView != null) {
            scrollNestedToPosition(nestedScrollView, position);
        } else {
            super.scrollToPosition(position);
        }
    }
}
