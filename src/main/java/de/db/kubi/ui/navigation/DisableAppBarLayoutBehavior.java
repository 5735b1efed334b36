/*
 * App bar behaviour with a switch that keeps the bar out of nested scrolling. Because it extends
 * FixAppBarLayoutBehavior, that class's fling stopping still applies while it is enabled.
 */
package de.db.kubi.ui.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * {@link AppBarLayout.Behavior} that allows to suspend the drag behavior
 */
@Keep
class DisableAppBarLayoutBehavior extends FixAppBarLayoutBehavior {
  private boolean enabled = true;

  public DisableAppBarLayoutBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
    // When disabled, this returns false without asking super, so the app bar neither collapses nor
    // expands from content scrolling.
    return enabled && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
  }
}
