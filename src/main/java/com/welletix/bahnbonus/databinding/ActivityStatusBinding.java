/*
 * Declares typed references to seven views of the R.layout.h layout for a data-binding screen and
 * inflates that layout through ViewDataBinding. The static factories delegate to inflateInternal.
 * Subclasses supply the views through the protected constructor, which stores each in a final
 * field so they stay fixed for the binding's lifetime.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.header.ApplicationHeaderView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class ActivityStatusBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView contentFragmentContainer;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ApplicationHeaderView header;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FragmentContainerView secondaryFragmentContainer;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding; the seven views
   * are kept as passed, in parameter order.
   */
  protected ActivityStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView contentFragmentContainer, BottomNavigationView bottomNavigation,
      ImageButton closeButton, ApplicationHeaderView header, AppBarLayout appBar,
      FragmentContainerView secondaryFragmentContainer, CoordinatorLayout coordinatorLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFragmentContainer = contentFragmentContainer;
    this.bottomNavigation = bottomNavigation;
    this.closeButton = closeButton;
    this.header = header;
    this.appBar = appBar;
    this.secondaryFragmentContainer = secondaryFragmentContainer;
    this.coordinatorLayout = coordinatorLayout;
  }

  @NonNull
  public static ActivityStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to DataBindingUtil's default component, which may be null.
    return inflateWithComponent(inflater,DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityStatusBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so adding the root to a view hierarchy is
    // left to the caller.
    return ViewDataBinding.<ActivityStatusBinding>inflateInternal(inflater, R.layout.h, null, false, bindingComponent);
  }
}
