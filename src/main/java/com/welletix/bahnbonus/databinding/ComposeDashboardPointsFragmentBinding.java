/*
 * Wraps a layout whose root is a FragmentContainerView, exposing that same view as both the root
 * and fragmentContainer. inflate loads R.layout.u without attaching and adds it to the parent only
 * when asked. It then passes the view to bind, which checks for null and casts.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.welletix.bahnbonus.R;

public final class ComposeDashboardPointsFragmentBinding implements ViewBinding {
  private final FragmentContainerView rootView;

  public final FragmentContainerView fragmentContainer;

  private ComposeDashboardPointsFragmentBinding(
      FragmentContainerView rootView,
      FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  public FragmentContainerView getRoot() {
    return rootView;
  }

  public static ComposeDashboardPointsFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.u, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ComposeDashboardPointsFragmentBinding bind(View rootView) {
    // There are no child lookups here, so the null check is the only guard before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails this cast with ClassCastException.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new ComposeDashboardPointsFragmentBinding((FragmentContainerView) rootView,
        fragmentContainer);
  }
}
