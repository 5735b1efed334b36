/*
 * Gives typed access to a view tree rooted in a ConstraintLayout, with two buttons, an
 * illustration and two text views. Only bind is offered, so the caller must inflate the layout
 * itself and pass the resulting root. bind requires every child and throws, naming the first
 * missing ID, when any is absent. contentLayout is the root itself.
 */
package com.welletix.bahnbonus.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;

public final class FragmentPushPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button allowButton;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView illustration;

  @NonNull
  public final Button laterButton;

  @NonNull
  public final TextView titleText;

  private FragmentPushPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button allowButton, @NonNull Button laterButton, @NonNull ImageView illustration,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
      @NonNull TextView bodyText) {
    this.rootView = rootView;
    this.allowButton = allowButton;
    this.laterButton = laterButton;
    this.illustration = illustration;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.bodyText = bodyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no inflate method here, the caller supplies an already inflated view whose root must be a
   * ConstraintLayout; any other root type fails at the casts with a ClassCastException.
   */
  @NonNull
  public static FragmentPushPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in the order Q, R, C2, N5, k7; a miss at any step skips the rest, so only the
      // first absent ID is reported.
      id = R.id.Q;
      Button allowButton = ViewBindings.findChildViewById(rootView, id);
      if (allowButton == null) {
        break missingId;
      }

      id = R.id.R;
      Button laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.C2;
      ImageView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      // The cast comes after three lookups, so a wrong root type surfaces only once Q, R and C2
      // are found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.N5;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.k7;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      return new FragmentPushPermissionBinding((ConstraintLayout) rootView, allowButton, laterButton,
          illustration, contentLayout, titleText, bodyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
