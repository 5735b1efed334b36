/*
 * An AppBarLayout behavior whose nested scrolling can be switched off at runtime. While it is
 * disabled, onStartNestedScroll turns down every nested scroll, so scrolling content no longer
 * collapses or expands the app bar. The (Context, AttributeSet) constructor lets CoordinatorLayout
 * create it from a layout attribute.
 */
package com.welletix.bahnbonus.ui.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

@Keep
public class DeactivatableAppBarLayoutBehavior extends AppBarLayout.Behavior {

    /**
     * Starts true, so the behavior acts like the stock one until setEnabled(false) is called.
     */
    private boolean enabled = true;

    public DeactivatableAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull View directTargetChild, View target, int nestedScrollAxes, int type) {
        // When the behavior is disabled, the short-circuit skips the superclass and the nested
        // scroll is refused.
        return enabled && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
