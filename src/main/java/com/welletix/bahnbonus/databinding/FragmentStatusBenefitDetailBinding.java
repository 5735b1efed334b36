/*
 * Gives typed access to the R.layout.b0 view tree: a NestedScrollView root holding a RecyclerView,
 * a ViewPager2 and a pager indicator. inflate builds the tree and calls bind, which requires all
 * three children and throws, naming the first missing ID, if one is absent. scrollView is the root
 * itself, so it and getRoot return the same object.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.pager.ViewPagerIndicator;

public final class FragmentStatusBenefitDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ViewPagerIndicator pagerIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as ViewPager2 even though the field is named viewPager; bind finds it by R.id.r5.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private FragmentStatusBenefitDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView scrollView, @NonNull ViewPagerIndicator pagerIndicator,
      @NonNull RecyclerView recyclerView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.pagerIndicator = pagerIndicator;
    this.recyclerView = recyclerView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatusBenefitDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters during inflation, and the root is added only afterwards;
    // with attachToParent true, a null parent throws before bind.
    View root = inflater.inflate(R.layout.b0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatusBenefitDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run Q2, r5, v8, and the root cast sits between the first and second, so a wrong
      // root type is reported only after the RecyclerView is found.
      id = R.id.Q2;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.r5;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.v8;
      ViewPagerIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      return new FragmentStatusBenefitDetailBinding((NestedScrollView) rootView, scrollView,
          pagerIndicator, recyclerView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
