/*
 * Resolves the views of the R.layout.f navigation layout into final fields: eight children looked
 * up by id plus the CoordinatorLayout root, which is stored twice, as rootView and as
 * coordinatorLayout. Both inflate overloads end in bind. bind searches the children one by one in
 * a fixed order and constructs the binding only when every one is present; otherwise it throws
 * NullPointerException with the resource name of the first missing id. The ids R.id.P, R.id.O,
 * R.id.E0 and R.id.J3 also key the slot table in ActivityBonusBindingImpl.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.header.ApplicationHeaderView;
import com.welletix.bahnbonus.ui.widget.button.FloatingFilterButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityNavigationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FloatingFilterButton floatingFilterButton;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ApplicationHeaderView header;

  @NonNull
  public final FragmentContainerView mainFragmentContainer;

  @NonNull
  public final FragmentContainerView topFragmentContainer;

  /**
   * Two parameters share the FragmentContainerView type and two the CoordinatorLayout type, so a
   * swapped argument still compiles; bind passes them in this signature's order.
   */
  private ActivityNavigationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton actionButton, @NonNull AppBarLayout appBar,
      @NonNull BottomNavigationView bottomNavigation, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FloatingFilterButton floatingFilterButton, @NonNull FrameLayout frameContainer,
      @NonNull ApplicationHeaderView header,
      @NonNull FragmentContainerView mainFragmentContainer,
      @NonNull FragmentContainerView topFragmentContainer) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.appBar = appBar;
    this.bottomNavigation = bottomNavigation;
    this.coordinatorLayout = coordinatorLayout;
    this.floatingFilterButton = floatingFilterButton;
    this.frameContainer = frameContainer;
    this.header = header;
    this.mainFragmentContainer = mainFragmentContainer;
    this.topFragmentContainer = topFragmentContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation; attachment happens afterwards and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.f, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup keeps the failing id available after a break; for example a
    // missing R.id.l1 is reported after the header, app bar, top container, bottom navigation and
    // action button were found.
    missingId: {
      id = R.id.D;
      ApplicationHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.E;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.P;
      FragmentContainerView topFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (topFragmentContainer == null) {
        break missingId;
      }

      id = R.id.O;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.E0;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.l1;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.L1;
      FloatingFilterButton floatingFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingFilterButton == null) {
        break missingId;
      }

      // mainFragmentContainer is the last lookup, so it is reported missing only when all seven
      // earlier views exist.
      id = R.id.J3;
      FragmentContainerView mainFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainFragmentContainer == null) {
        break missingId;
      }

      // No lookup here: the root doubles as coordinatorLayout, so getRoot and coordinatorLayout
      // return the same object.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      return new ActivityNavigationBinding((CoordinatorLayout) rootView, actionButton, appBar,
          bottomNavigation, coordinatorLayout, floatingFilterButton, frameContainer, header,
          mainFragmentContainer, topFragmentContainer);
    }
    // Reached only through a break; id names the first absent view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
