/*
 * Binds the layout R.layout.R0, whose MaterialCardView root is exposed as card. bind also finds an
 * icon, a title, a message and a content ConstraintLayout. It checks the same ids as
 * ViewUserNotificationCenteredItemBinding (O3, P3, Q3, W7), in the same order, and builds an
 * identical set of fields; only the inflated layout differs. A missing child ends bind with a
 * NullPointerException naming that id.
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
import com.google.android.material.card.MaterialCardView;

public final class ViewUserNotificationStartItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ConstraintLayout contentLayout;

  private ViewUserNotificationStartItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView icon, @NonNull TextView title, @NonNull TextView message,
      @NonNull MaterialCardView card, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.message = message;
    this.card = card;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserNotificationStartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is a separate step, so bind always
    // gets the layout root.
    View root = inflater.inflate(R.layout.R0, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserNotificationStartItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // The lookups stop at the first id that is absent, so the error names the earliest missing
      // view in the order O3, P3, Q3, W7.
      id = R.id.O3;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.P3;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.Q3;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // card is not looked up; it is the root cast to MaterialCardView and is the same object
      // getRoot() returns.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.W7;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView has already thrown ClassCastException at the card
      // cast, before this second cast runs.
      return new ViewUserNotificationStartItemBinding((MaterialCardView) rootView, icon, title,
          message, card, contentLayout);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
