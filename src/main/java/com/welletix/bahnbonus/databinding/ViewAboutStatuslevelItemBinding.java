/*
 * Binds one status-level card: a MaterialCardView root holding a ConstraintLayout with a title, an
 * icon and a description. Only bind is available, so the caller passes an already inflated card.
 * bind first treats the root itself as cardView, then looks up the four children by ID in a fixed
 * order, throwing for the first one missing.
 */
package com.welletix.bahnbonus.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.google.android.material.card.MaterialCardView;

public final class ViewAboutStatuslevelItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The same object as rootView, since bind fills both from the one cast of the root.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView descriptionText;

  private ViewAboutStatuslevelItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView titleText, @NonNull ImageView iconImage,
      @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAboutStatuslevelItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    // id tracks the lookup in progress, so if D5 and E5 resolve but G5 does not, the error names
    // G5 and H5 is never searched.
    missingId: {
      // The cast runs before any lookup, so a root that is not a MaterialCardView throws
      // ClassCastException even if every child ID is present.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.D5;
      // The generic lookup casts on assignment, so a view with this ID of another type fails with
      // ClassCastException instead of the missing-view error.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.E5;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.G5;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.H5;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // All lookups succeeded, so every field receives a non-null view.
      return new ViewAboutStatuslevelItemBinding((MaterialCardView) rootView, cardView,
          contentLayout, titleText, iconImage, descriptionText);
    }
    // getResourceName turns the failing ID into readable text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
