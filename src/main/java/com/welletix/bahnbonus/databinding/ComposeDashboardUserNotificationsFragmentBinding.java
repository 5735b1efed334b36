/*
 * Gives typed access to a layout whose root is a FragmentContainerView. inflate builds the view
 * tree from R.layout.v and passes it to bind, which rejects a null root and casts it. The rootView
 * field and the container field end up holding the same object, so no child lookup happens and no
 * missing-view error can arise here.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.welletix.bahnbonus.R;

public final class ComposeDashboardUserNotificationsFragmentBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView container;

  private ComposeDashboardUserNotificationsFragmentBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeDashboardUserNotificationsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root rather than the parent, while a
    // non-null parent still supplies layout params. If attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeDashboardUserNotificationsFragmentBinding bind(@NonNull View rootView) {
    // Failing here gives the message "rootView" before the cast below can turn a null into a
    // silent null field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FragmentContainerView throws ClassCastException here rather than a
    // missing-view error.
    FragmentContainerView container = (FragmentContainerView) rootView;

    return new ComposeDashboardUserNotificationsFragmentBinding((FragmentContainerView) rootView,
        container);
  }
}
