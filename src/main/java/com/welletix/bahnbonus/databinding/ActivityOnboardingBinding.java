/*
 * Binds the R.layout.g onboarding layout: eight children found by id, including three ViewPager2
 * views and a ViewPagerIndicator, plus the ConstraintLayout root. bind resolves them in a fixed
 * order and builds the binding only when all are present, and the root serves both as rootView and
 * as contentLayout. A missing child ends bind with NullPointerException naming its resource.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.pager.ViewPagerIndicator;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ViewPagerIndicator pagerIndicator;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final ViewPager2 secondPager;

  @NonNull
  public final ViewPager2 thirdPager;

  /**
   * Three parameters are ViewPager2 and the two dividers are plain View, so argument order must
   * match this signature exactly; it differs from field declaration order.
   */
  private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button nextButton, @NonNull ImageView logoImage, @NonNull View firstDivider,
      @NonNull ConstraintLayout contentLayout, @NonNull View secondDivider,
      @NonNull ViewPager2 pager, @NonNull ViewPagerIndicator pagerIndicator,
      @NonNull ViewPager2 secondPager, @NonNull ViewPager2 thirdPager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.firstDivider = firstDivider;
    this.logoImage = logoImage;
    this.nextButton = nextButton;
    this.pager = pager;
    this.pagerIndicator = pagerIndicator;
    this.secondDivider = secondDivider;
    this.secondPager = secondPager;
    this.thirdPager = thirdPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the parent only supplies layout params, and it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.g, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so a break carries the failing id to the message; for
    // example if R.id.v8 is absent, the pager indicator is reported and the later pagers are never
    // searched.
    missingId: {
      id = R.id.e0;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.I2;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.p8;
      // Typed as plain View, so any view with R.id.p8 satisfies this lookup regardless of its
      // class.
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      // contentLayout is the root itself, cast rather than looked up, so it equals getRoot().
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.t8;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.u8;
      // The three pagers use R.id.u8, R.id.w8 and R.id.x8; each must be a ViewPager2, or the
      // assignment fails with ClassCastException.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.v8;
      ViewPagerIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.w8;
      ViewPager2 secondPager = ViewBindings.findChildViewById(rootView, id);
      if (secondPager == null) {
        break missingId;
      }

      id = R.id.x8;
      ViewPager2 thirdPager = ViewBindings.findChildViewById(rootView, id);
      if (thirdPager == null) {
        break missingId;
      }

      return new ActivityOnboardingBinding((ConstraintLayout) rootView, nextButton, logoImage,
          firstDivider, contentLayout, secondDivider, pager, pagerIndicator, secondPager,
          thirdPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
