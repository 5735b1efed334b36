/*
 * Ends a fling early once the app bar can move no further in the fling's direction. Both scroll
 * callbacks run the normal app bar handling first and then check the resulting offset.
 */
package de.db.kubi.ui.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Stops non-touch (fling) nested scrolling once the app bar has reached either end of its scroll range.
 */
@Keep
class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {


  public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }


  private void stopNestedScrollIfNeeded(int dy, AppBarLayout child, View target, int type) {
    if (type == ViewCompat.TYPE_NON_TOUCH) {
      // The offset is 0 when the bar is fully expanded and -totalScrollRange when it is fully
      // collapsed. For example, with a range of 200, an offset of -200 and dy > 0 means there is
      // no room left going up, so the fling is stopped.
      final int currentOffset = getTopAndBottomOffset();
      final boolean stopScrollingDown = dy < 0 && currentOffset == 0;
      final boolean stopScrollingUp = dy > 0 && currentOffset == -child.getTotalScrollRange();
      if (stopScrollingDown || stopScrollingUp) {
        ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
      }
    }
  }

  @Override
  public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
    // Super runs first so the offset checked afterwards already includes this step's movement.
    super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    stopNestedScrollIfNeeded(dy, child, target, type);
  }

  @Override
  public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
    super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    // The unconsumed dy is the part the scrolling target could not use itself, and it decides
    // whether the bar is stuck at an end.
    stopNestedScrollIfNeeded(dyUnconsumed, abl, target, type);
  }
}
