/*
 * CoordinatorLayout behavior that, while in dynamic mode, slides its child down by the child's
 * height on downward nested scrolls and back to its initial translation on upward ones. It keeps a
 * hidden flag, an initial Y translation captured lazily, one reused animator and the last child
 * seen at nested scroll start. animateVisibilityDirectly and setBehaviourDynamic drive the same
 * path from outside scrolling.
 */
package com.welletix.bahnbonus.ui.bottommenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.welletix.bahnbonus.R;

import interpolator.MenuInterpolator;

@Keep
public class BottomBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * Holds a resource id, not milliseconds; the duration is resolved through getInteger at each
     * animation.
     */
    private static final int ANIM_DURATION = R.integer.bb_duration_anim_menu;

    private boolean isDynamic = false;
    private boolean hidden = false;
    /**
     * Integer.MIN_VALUE marks the offset as not yet captured; the first capture is kept.
     */
    private float initialYOffset = Integer.MIN_VALUE;
    private ViewPropertyAnimatorCompat animation;
    /**
     * Remembered for setBehaviourDynamic, which gets no view; it stays null until a nested scroll
     * has started.
     */
    private View child;

    public BottomBehavior() {
    }

    public BottomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void animateOffset(final View child,
                               final float offset,
                               final boolean animate) {
        // The animator is created once for the first child passed in and reused for every later
        // move.
        if (animation == null) {
            animation = ViewCompat.d(child);
            animation.setInterpolator(new MenuInterpolator());
        }

        // The argument is the resource integer when animate is true and 0 otherwise.
        animation.d(animate ? child.getContext().getResources().getInteger(ANIM_DURATION) : 0);
        animation.b();
        animation.k(offset).j();
    }

    private void handleDirection(final View child, final ScrollDirection scrollDirection, boolean animate) {
        // The hidden flag makes moves idempotent: scrolling down by 12 then 8 pixels hides once,
        // and further downward events do nothing until an upward one.
        if (scrollDirection == ScrollDirection.SCROLL_DIRECTION_UP && hidden) {
            hidden = false;
            animateOffset(child, initialYOffset + 0, animate);
        } else if (scrollDirection == ScrollDirection.SCROLL_DIRECTION_DOWN && !hidden) {
            hidden = true;
            // This is an absolute translation equal to the height, not added to initialYOffset.
            animateOffset(child, child.getHeight(), animate);
        }
    }

    /**
     * Showing animates while hiding is immediate, since animate equals visible; either is a no-op
     * if already in that state.
     */
    public void animateVisibilityDirectly(final View child,
                                          final boolean visible) {
        if (initialYOffset == Integer.MIN_VALUE) {
            initialYOffset = child.getTranslationY();
        }

        ScrollDirection scrollDirection = visible ? ScrollDirection.SCROLL_DIRECTION_UP : ScrollDirection.SCROLL_DIRECTION_DOWN;
        boolean animate = visible;

        handleDirection(child, scrollDirection, animate);
    }

    @Override
    public void onNestedScroll(final CoordinatorLayout coordinatorLayout,
                               final View child,
                               final View target,
                               final int dxConsumed,
                               final int dyConsumed,
                               final int dxUnconsumed,
                               final int dyUnconsumed,
                               final int type,
                               final int[] consumed) {
        // With dynamic mode off, scrolls are ignored and the view stays where it is.
        if (isDynamic) {
            ScrollDirection scrollDirection;

            // Only consumed vertical scroll counts; a negative value is upward, and zero, such as
            // a purely horizontal scroll, leaves the view alone.
            if (dyConsumed < 0) {
                scrollDirection = ScrollDirection.SCROLL_DIRECTION_UP;
            } else if (dyConsumed > 0) {
                scrollDirection = ScrollDirection.SCROLL_DIRECTION_DOWN;
            } else {
                return;
            }

            handleDirection(child, scrollDirection, true);
        }
    }

    @Override
    public boolean onStartNestedScroll(final CoordinatorLayout coordinatorLayout,
                                       final View child,
                                       final View directTargetChild,
                                       final View target,
                                       final int nestedScrollAxes,
                                       final int type) {
        this.child = child;
        if (initialYOffset == Integer.MIN_VALUE) {
            initialYOffset = child.getTranslationY();
        }
        // Accepts every nested scroll regardless of axis so onNestedScroll is always delivered.
        return true;
    }

    /**
     * Turning dynamic mode off brings a hidden view back to its initial offset without animation;
     * turning it on does not move the view.
     */
    public void setBehaviourDynamic(boolean dynamic) {
        isDynamic = dynamic;
        if (!dynamic) {
            handleDirection(child, ScrollDirection.SCROLL_DIRECTION_UP, false);
        }
    }

    enum ScrollDirection {
        SCROLL_DIRECTION_UP,
        SCROLL_DIRECTION_DOWN,
    }
}
