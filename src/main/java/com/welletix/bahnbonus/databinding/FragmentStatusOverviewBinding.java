/*
 * Holds typed references to the views of one layout whose root is a NestedScrollView, so callers
 * reach its three fragment containers, three constraint layouts, two icons, the status circle and
 * the layout helpers without repeated lookups. inflate creates the view tree detached, optionally
 * adds it to the parent, and passes the root to bind. bind finds every required child by ID and
 * either builds the instance or throws an exception naming the first ID it could not find. All
 * fields are final, so the references never change after construction.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.StatusCircle;

public final class FragmentStatusOverviewBinding implements ViewBinding {
  /**
   * The object returned by getRoot; bind passes the same root for scrollView, so both fields point
   * at one view.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final FragmentContainerView fragmentContainerBottom;

  @NonNull
  public final FragmentContainerView fragmentContainerFooter;

  @NonNull
  public final FragmentContainerView fragmentContainerTop;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutMiddle;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final Placeholder placeholder;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final StatusCircle statusCircle;

  /**
   * Parameters arrive in the order bind finds the views, not the order the fields are declared,
   * and each one is stored unchanged.
   */
  private FragmentStatusOverviewBinding(@NonNull NestedScrollView rootView,
      @NonNull FragmentContainerView fragmentContainerTop, @NonNull Barrier barrier,
      @NonNull Placeholder placeholder, @NonNull ImageView iconFirst,
      @NonNull ImageView iconSecond, @NonNull StatusCircle statusCircle,
      @NonNull ConstraintLayout layoutTop, @NonNull FragmentContainerView fragmentContainerBottom,
      @NonNull NestedScrollView scrollView, @NonNull ConstraintLayout layoutMiddle,
      @NonNull ConstraintLayout layoutBottom,
      @NonNull FragmentContainerView fragmentContainerFooter) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.fragmentContainerBottom = fragmentContainerBottom;
    this.fragmentContainerFooter = fragmentContainerFooter;
    this.fragmentContainerTop = fragmentContainerTop;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.layoutBottom = layoutBottom;
    this.layoutMiddle = layoutMiddle;
    this.layoutTop = layoutTop;
    this.placeholder = placeholder;
    this.scrollView = scrollView;
    this.statusCircle = statusCircle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatusOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from the
    // parent while the tree stays detached; attaching is done by hand below.
    View root = inflater.inflate(R.layout.d0, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatusOverviewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing ends the lookup.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed, and the block itself can only be left normally through its return.
    missingId: {
      id = R.id.N1;
      FragmentContainerView fragmentContainerTop = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerTop == null) {
        break missingId;
      }

      id = R.id.O1;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.P1;
      Placeholder placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.o5;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = R.id.p5;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.s5;
      StatusCircle statusCircle = ViewBindings.findChildViewById(rootView, id);
      if (statusCircle == null) {
        break missingId;
      }

      id = R.id.x5;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.q5;
      FragmentContainerView fragmentContainerBottom = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerBottom == null) {
        break missingId;
      }

      // The root itself is the scroll view, so this step needs no lookup and cannot break out; a
      // root of another type throws ClassCastException here instead.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.B5;
      ConstraintLayout layoutMiddle = ViewBindings.findChildViewById(rootView, id);
      if (layoutMiddle == null) {
        break missingId;
      }

      id = R.id.C5;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.s7;
      FragmentContainerView fragmentContainerFooter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerFooter == null) {
        break missingId;
      }

      return new FragmentStatusOverviewBinding((NestedScrollView) rootView,
          fragmentContainerTop, barrier, placeholder, iconFirst, iconSecond, statusCircle,
          layoutTop, fragmentContainerBottom, scrollView, layoutMiddle, layoutBottom,
          fragmentContainerFooter);
    }
    // Turns the failed integer ID into its resource name. For example, if the barrier is missing,
    // id still holds R.id.O1 and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
