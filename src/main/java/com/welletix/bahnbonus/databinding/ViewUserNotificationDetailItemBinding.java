/*
 * Binds the layout R.layout.Q0, whose ConstraintLayout root is also exposed as container. The
 * child views are an icon, an AutoHiddenIfEmptyTextView subtitle and a time TextView, found in the
 * order g8, h8, i8. bind builds the binding only if all three are found; otherwise it throws a
 * NullPointerException whose message names the first id that was missing. inflate always goes
 * through bind.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.textview.AutoHiddenIfEmptyTextView;

public final class ViewUserNotificationDetailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AutoHiddenIfEmptyTextView subtitle;

  @NonNull
  public final TextView time;

  private ViewUserNotificationDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView icon,
      @NonNull AutoHiddenIfEmptyTextView subtitle, @NonNull TextView time) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.subtitle = subtitle;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserNotificationDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout root, the view bind
    // expects.
    View root = inflater.inflate(R.layout.Q0, parent, false);
    if (attachToParent) {
      // addView is called directly, so parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserNotificationDetailItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // container needs no lookup because it is the root view, the same object getRoot() returns.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.g8;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.h8;
      // The lookup is typed to AutoHiddenIfEmptyTextView, so the view under h8 must be of that
      // class.
      AutoHiddenIfEmptyTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.i8;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Only reached when g8, h8 and i8 were all found.
      return new ViewUserNotificationDetailItemBinding((ConstraintLayout) rootView, container,
          icon, subtitle, time);
    }
    // id still holds the failed identifier; for example, a missing h8 yields a message naming h8
    // even if i8 is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
