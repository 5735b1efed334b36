/*
 * Holds typed references to seven views of the R.layout.a layout for a data-binding screen, and
 * inflates that layout through ViewDataBinding. The static inflate calls go to inflateInternal,
 * which returns a concrete subclass. Subclasses supply the views through the protected
 * constructor, which stores each in a final field, so they are fixed for the life of the binding.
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

public abstract class ActivityBonusBinding extends ViewDataBinding {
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
   * Views arrive in the order the subclass passes them; _localFieldCount is forwarded to
   * ViewDataBinding unchanged, and ActivityBonusBindingImpl passes 0.
   */
  protected ActivityBonusBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static ActivityBonusBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component, which may be null when none was set.
    return inflateWithComponent(inflater,DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBonusBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the caller must add the root view itself.
    return ViewDataBinding.<ActivityBonusBinding>inflateInternal(inflater, R.layout.a, null, false, bindingComponent);
  }
}
