/*
 * Finds the eleven child views of the R.layout.d login layout and holds them in final fields
 * alongside the CoordinatorLayout root. The inflate overloads inflate that layout and hand the
 * root to bind. bind resolves every child in turn and builds the binding only once all are
 * present; otherwise it throws NullPointerException naming the first absent id. Nothing here
 * changes after construction, so the fields can be read from the moment bind returns.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.login.PrivacyComponentsView;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final PrivacyComponentsView privacyComponents;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Argument order here differs from bind's lookup order, and several parameters share a type
   * (three Buttons, two ImageViews, two TextViews), so a swapped argument still compiles.
   */
  private ActivityLoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView logoImage, @NonNull Button loginButton, @NonNull ProgressBar progressBar,
      @NonNull PrivacyComponentsView privacyComponents, @NonNull Button registerButton,
      @NonNull ImageView secondImage, @NonNull Button secondaryButton,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.contentLayout = contentLayout;
    this.logoImage = logoImage;
    this.loginButton = loginButton;
    this.progressBar = progressBar;
    this.privacyComponents = privacyComponents;
    this.registerButton = registerButton;
    this.secondImage = secondImage;
    this.secondaryButton = secondaryButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params at inflation; the view is attached
    // afterwards when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so breaking out of the labeled block leaves the failing id
    // in place for the message below.
    missingId: {
      // Lookups run from R.id.I through R.id.y8 and stop at the first absent view; for example a
      // layout lacking R.id.C4 fails there, after the five views before it were found.
      id = R.id.I;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.J;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.d0;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.j0;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.h3;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.C4;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.S5;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.A7;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.V7;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // contentLayout is a child found by id, unlike the CoordinatorLayout root, which is cast
      // directly.
      id = R.id.s8;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.y8;
      PrivacyComponentsView privacyComponents = ViewBindings.findChildViewById(rootView, id);
      if (privacyComponents == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; a root that is not a CoordinatorLayout
      // fails here with ClassCastException.
      return new ActivityLoginBinding((CoordinatorLayout) rootView, buttonContainer, contentLayout,
          logoImage, loginButton, progressBar, privacyComponents, registerButton, secondImage,
          secondaryButton, subtitleText, titleText);
    }
    // getResourceName turns the stored id into its resource name for the message, and the failure
    // surfaces as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
