/*
 * Slides the attached view down by its own height to hide it, and back to its original translation
 * to show it. Nested scroll events or direct calls drive it. handleDirection flips the shared
 * hidden flag so that each change of state starts exactly one animation.
 */
package de.db.kubi.ui.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.interpolator.a.a.c_2;

import de.db.kubi.R;

/**
 * Behavior that translates the bottom bar to imitate collapsing and opening behaviours.
 */
@Keep
public class BottomBehavior extends CoordinatorLayout.Behavior<View> {

  private static final int ANIM_DURATION = R.integer.bb_duration_anim_menu;
  private boolean hidden = false;
  private View child;
  private ViewPropertyAnimatorCompat animation;
  /**
   * Integer.MIN_VALUE marks "not captured yet". The first onStartNestedScroll or
   * animateVisibilityDirectly call stores the view's current translation here as the shown
   * position.
   */
  private float initialYOffset = Integer.MIN_VALUE;
  private boolean isDynamic = false;

  public BottomBehavior() {
    super();
  }

  public BottomBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * One animator is created lazily and reused, so it stays bound to the first view passed in.
   * Cancelling before setting the target restarts the slide from the current position, and a
   * duration of 0 jumps there at once.
   */
  private void animateOffset(View child, float yOffset, boolean animate) {
    if (animation == null) {
      animation = ViewCompat.animate(child);
      animation.setInterpolator(new c_2());
    }
    animation.setDuration(animate ? child.getContext().getResources().getInteger(ANIM_DURATION) : 0);
    animation.cancel();
    animation.translationY(yOffset);
    animation.start();
  }

  /**
   * Only a direction that changes the hidden state acts, so a stream of scroll events in one
   * direction animates once.
   */
  private void handleDirection(View child, ScrollDirection scrollDirection, boolean animate) {
    if (scrollDirection == ScrollDirection.SCROLL_DIRECTION_UP && hidden) {
      hidden = false;
      animateOffset(child, initialYOffset + 0, animate);
    } else if (scrollDirection == ScrollDirection.SCROLL_DIRECTION_DOWN && !hidden) {
      hidden = true;
      animateOffset(child, child.getHeight(), animate);
    }
  }

  // shows (animated) or hides (immediately) the view independent of scrolling
  void animateVisibilityDirectly(View child, boolean visible) {
    if (initialYOffset == Integer.MIN_VALUE) {
      initialYOffset = child.getTranslationY();
    }

    if (visible) {
      handleDirection(child, ScrollDirection.SCROLL_DIRECTION_UP, true);
    } else {
      handleDirection(child, ScrollDirection.SCROLL_DIRECTION_DOWN, false);
    }
  }

  @Override
  public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
    // A negative consumed dy shows the bar and a positive one hides it; zero changes nothing.
    if (isDynamic) {
      if (dyConsumed < 0) {
        handleDirection(child, ScrollDirection.SCROLL_DIRECTION_UP, true);
      } else if (dyConsumed > 0) {
        handleDirection(child, ScrollDirection.SCROLL_DIRECTION_DOWN, true);
      }
    }
  }

  @Override
  public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
    this.child = child;
    if (initialYOffset == Integer.MIN_VALUE) {
      initialYOffset = child.getTranslationY();
    }
    // Accepting every nested scroll is what lets onNestedScroll receive events.
    return true;
  }

  void setBehaviourDynamic(boolean isDynamic) {
    this.isDynamic = isDynamic;
    // Leaving dynamic mode shows the bar immediately, using the view stored by
    // onStartNestedScroll.
    if (!isDynamic) {
      handleDirection(child, ScrollDirection.SCROLL_DIRECTION_UP, false);
    }
  }

  enum ScrollDirection {
    SCROLL_DIRECTION_UP,
    SCROLL_DIRECTION_DOWN
  }
}
