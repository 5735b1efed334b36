/*
 * Binds a form screen whose LinearLayout root holds an app bar with toolbar, image button and two
 * texts, a body container, a progress bar and an error view. inflate builds the tree from
 * R.layout.D and passes it to bind. bind resolves the eight children in a fixed order and then
 * casts the root into the container field. Several ids, R.id.C, R.id.I1, R.id.l3 and R.id.m7, are
 * the same constants used by other bindings here, so their layouts must keep those ids for binding
 * to succeed.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.EmbeddedErrorView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentBaseFormFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final EmbeddedErrorView errorView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final LinearLayout bodyContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final LinearLayout container;

  private FragmentBaseFormFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull EmbeddedErrorView errorView,
      @NonNull ImageButton imageButton, @NonNull LinearLayout bodyContainer,
      @NonNull ProgressBar progressBar, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull MaterialToolbar toolbar, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.errorView = errorView;
    this.imageButton = imageButton;
    this.bodyContainer = bodyContainer;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseFormFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the new root instead of the parent; a true attachToParent with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.D, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseFormFragmentBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Lookups run in field order, and the first null breaks out with that id kept for the
      // message.
      id = R.id.C;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.I1;
      EmbeddedErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.L2;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.g3;
      // bodyContainer is a child LinearLayout found by id, distinct from container, which is the
      // root itself.
      LinearLayout bodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (bodyContainer == null) {
        break missingId;
      }

      id = R.id.l3;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.X6;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The title and subtitle are both TextViews, so only R.id.X6 versus R.id.Y6 tells them
      // apart.
      id = R.id.Y6;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.m7;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast follows all lookups, so a root that is not a LinearLayout fails with
      // ClassCastException only when every child was found.
      LinearLayout container = (LinearLayout) rootView;

      return new FragmentBaseFormFragmentBinding((LinearLayout) rootView, appBar, errorView,
          imageButton, bodyContainer, progressBar, titleText, subtitleText, toolbar, container);
    }
    // For example, if R.id.L2 and R.id.Y6 are both absent, the lookups stop at R.id.L2, and only
    // that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
