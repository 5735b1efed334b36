/*
 * Holds typed references to the views of a layout rooted at a ScrollView: an error view, a
 * progress bar, a status text, a share button and switch, info and footer areas, and an included
 * loading layout wrapped in its own binding. inflate builds the tree detached, optionally adds it
 * to the parent, and hands the root to bind. bind looks up each required view in a fixed order and
 * either constructs the instance or throws with the resource name of the first missing ID. The
 * fields are final and only hold references.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.EmbeddedErrorView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentStatusSharingBinding implements ViewBinding {
  /**
   * The root returned by getRoot; scrollContent refers to the same ScrollView object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final EmbeddedErrorView errorView;

  /**
   * A nested binding object, not a view, so callers reach the included layout's children through
   * its own fields.
   */
  @NonNull
  public final ViewLoadingShareStatusBinding loadingShareStatus;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final MaterialButton shareButton;

  @NonNull
  public final SwitchMaterial shareSwitch;

  @NonNull
  public final LinearLayout sharingLayout;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * The argument order follows the lookup order in bind; the included layout arrives already
   * wrapped as a ViewLoadingShareStatusBinding.
   */
  private FragmentStatusSharingBinding(@NonNull ScrollView rootView, @NonNull View headerDivider,
      @NonNull EmbeddedErrorView errorView, @NonNull ViewLoadingShareStatusBinding loadingShareStatus,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout contentFrame,
      @NonNull TextView statusText, @NonNull MaterialButton shareButton,
      @NonNull SwitchMaterial shareSwitch, @NonNull LinearLayout sharingLayout,
      @NonNull ScrollView scrollContent, @NonNull ConstraintLayout infoLayout,
      @NonNull TextView infoText, @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.headerDivider = headerDivider;
    this.errorView = errorView;
    this.loadingShareStatus = loadingShareStatus;
    this.progressBar = progressBar;
    this.contentFrame = contentFrame;
    this.statusText = statusText;
    this.shareButton = shareButton;
    this.shareSwitch = shareSwitch;
    this.sharingLayout = sharingLayout;
    this.scrollContent = scrollContent;
    this.infoLayout = infoLayout;
    this.infoText = infoText;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatusSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params;
    // adding it to the parent is a separate, optional step.
    View root = inflater.inflate(R.layout.e0, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatusSharingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing ends the lookup.
    int id;
    // Breaking out of this labeled block skips the return, leaving id set to the view that was not
    // found.
    missingId: {
      id = R.id.y1;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.I1;
      EmbeddedErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.W1;
      // The included layout is looked up as a plain View, because only its root is known at this
      // level.
      View loadingShareStatus = ViewBindings.findChildViewById(rootView, id);
      if (loadingShareStatus == null) {
        break missingId;
      }
      // The included layout is wrapped by its own binding class before the remaining lookups
      // continue, so its children are resolved at this point in the order.
      ViewLoadingShareStatusBinding binding_loadingShareStatus = ViewLoadingShareStatusBinding.bind(loadingShareStatus);

      id = R.id.l3;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.b5;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.f5;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.g5;
      MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.h5;
      SwitchMaterial shareSwitch = ViewBindings.findChildViewById(rootView, id);
      if (shareSwitch == null) {
        break missingId;
      }

      id = R.id.i5;
      LinearLayout sharingLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharingLayout == null) {
        break missingId;
      }

      // The root itself is the content scroll view; this cast needs no ID, and a root that is not
      // a ScrollView throws ClassCastException here.
      ScrollView scrollContent = (ScrollView) rootView;

      id = R.id.y5;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.z5;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.A5;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      return new FragmentStatusSharingBinding((ScrollView) rootView, headerDivider, errorView,
          binding_loadingShareStatus, progressBar, contentFrame, statusText, shareButton,
          shareSwitch, sharingLayout, scrollContent, infoLayout, infoText, footerLayout);
    }
    // Maps the last attempted ID back to its resource name. For example, if the share switch is
    // absent, id still holds R.id.h5 and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
