/*
 * Binds the error view layout: an icon, a title and two AutoHiddenIfEmptyTextView fields for
 * message and detail. inflate builds the tree detached from the layout resource, optionally adds
 * it to the parent, and passes it to bind. bind resolves each child by ID in a fixed order and
 * throws for the first one it cannot find.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.textview.AutoHiddenIfEmptyTextView;

public final class LayoutErrorviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AutoHiddenIfEmptyTextView messageText;

  @NonNull
  public final AutoHiddenIfEmptyTextView detailText;

  /**
   * Private, so instances exist only after bind has checked all four children.
   */
  private LayoutErrorviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull AutoHiddenIfEmptyTextView messageText,
      @NonNull AutoHiddenIfEmptyTextView detailText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.messageText = messageText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params; the view is attached by the
    // explicit addView below when requested.
    View root = inflater.inflate(R.layout.k0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrorviewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    // After a break, id holds the last ID tried. If O2 and D7 are found but I7 is not, the error
    // names I7 and detailText is never looked up.
    missingId: {
      id = R.id.O2;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.D7;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.I7;
      // findChildViewById infers its return type from the assignment, so a view with this ID that
      // is not an AutoHiddenIfEmptyTextView fails with ClassCastException, not with the
      // missing-view error.
      AutoHiddenIfEmptyTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.N7;
      AutoHiddenIfEmptyTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root of the wrong type surfaces as
      // ClassCastException only once every child has been found.
      return new LayoutErrorviewBinding((LinearLayout) rootView, iconImage, titleText, messageText,
          detailText);
    }
    // getResourceName converts the failing numeric ID into a readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
