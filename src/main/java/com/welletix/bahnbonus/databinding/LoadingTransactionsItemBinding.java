/*
 * Holds references to the shimmer placeholder for one transaction row: title, subtitle, two icons,
 * and date, time, amount and points texts under a ShimmerConstraintLayout root. Only bind exists
 * here, so the caller supplies an already inflated view. bind resolves each of the eight children
 * by ID in the order listed and builds the binding only when all eight are present.
 */
package com.welletix.bahnbonus.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.loading.ShimmerConstraintLayout;

/**
 * Unlike the forecast placeholder, this binding keeps no separate field for the root; getRoot is
 * the only way to reach the shimmer container.
 */
public final class LoadingTransactionsItemBinding implements ViewBinding {
  @NonNull
  private final ShimmerConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView pointsText;

  private LoadingTransactionsItemBinding(@NonNull ShimmerConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull ImageView leadingIcon,
      @NonNull ImageView trailingIcon, @NonNull TextView dateText, @NonNull TextView timeText,
      @NonNull TextView amountText, @NonNull TextView pointsText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.dateText = dateText;
    this.timeText = timeText;
    this.amountText = amountText;
    this.pointsText = pointsText;
  }

  @Override
  @NonNull
  public ShimmerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingTransactionsItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    // Each lookup searches only the subtree under rootView, so IDs such as z1 that other layouts
    // also use do not clash. id keeps the last ID tried, so if m1 through y1 resolve but z1 is
    // missing, the message names z1.
    missingId: {
      id = R.id.m1;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.n1;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.y1;
      // The generic lookup casts on assignment, so a view with this ID that is not an ImageView
      // throws ClassCastException instead of breaking out.
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.z1;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.p4;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.q4;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.k7;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.l7;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      // The root cast happens after all lookups, so a root of the wrong type fails only once every
      // child has been found.
      return new LoadingTransactionsItemBinding((ShimmerConstraintLayout) rootView, titleText,
          subtitleText, leadingIcon, trailingIcon, dateText, timeText, amountText, pointsText);
    }
    // Reached only through a break; the resource name of the failing ID becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
