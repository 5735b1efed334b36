/*
 * Holds references to the loading placeholder of the status overview forecast: two plain View
 * placeholders and seven TextViews under a ShimmerConstraintLayout root. Only bind is offered, so
 * the caller must already have the inflated tree. bind looks up each child by ID in a fixed order,
 * reuses the root itself as shimmerLayout, and throws on the first ID it cannot find.
 */
package com.welletix.bahnbonus.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.loading.ShimmerConstraintLayout;

public final class LoadingStatusoverviewForecastBinding implements ViewBinding {
  @NonNull
  private final ShimmerConstraintLayout rootView;

  /**
   * Typed as plain View, so whatever view carries this ID is accepted without a type check.
   */
  @NonNull
  public final View firstPlaceholder;

  @NonNull
  public final View secondPlaceholder;

  /**
   * The same object as rootView; bind assigns it from a cast of the root rather than from a
   * lookup.
   */
  @NonNull
  public final ShimmerConstraintLayout shimmerLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView noteText;

  private LoadingStatusoverviewForecastBinding(@NonNull ShimmerConstraintLayout rootView,
      @NonNull View firstPlaceholder, @NonNull View secondPlaceholder,
      @NonNull ShimmerConstraintLayout shimmerLayout, @NonNull TextView dateText,
      @NonNull TextView amountText, @NonNull TextView pointsText, @NonNull TextView statusText,
      @NonNull TextView labelText, @NonNull TextView valueText, @NonNull TextView noteText) {
    this.rootView = rootView;
    this.firstPlaceholder = firstPlaceholder;
    this.secondPlaceholder = secondPlaceholder;
    this.shimmerLayout = shimmerLayout;
    this.dateText = dateText;
    this.amountText = amountText;
    this.pointsText = pointsText;
    this.statusText = statusText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.noteText = noteText;
  }

  @Override
  @NonNull
  public ShimmerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingStatusoverviewForecastBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    // id records each ID before its lookup, so a break reports the one that failed. If z1 and B1
    // resolve but x7 does not, the message names x7, and the six later text lookups never run.
    missingId: {
      id = R.id.z1;
      View firstPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (firstPlaceholder == null) {
        break missingId;
      }

      id = R.id.B1;
      View secondPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (secondPlaceholder == null) {
        break missingId;
      }

      // The cast sits after the two placeholder lookups, so a missing z1 or B1 is reported before
      // a root of the wrong type would raise ClassCastException.
      ShimmerConstraintLayout shimmerLayout = (ShimmerConstraintLayout) rootView;

      id = R.id.x7;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.z7;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.C7;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.F7;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.H7;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.K7;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.M7;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // Every local is non-null here, because any null would have broken out of the block.
      return new LoadingStatusoverviewForecastBinding((ShimmerConstraintLayout) rootView,
          firstPlaceholder, secondPlaceholder, shimmerLayout, dateText, amountText, pointsText,
          statusText, labelText, valueText, noteText);
    }
    // getResourceName maps the numeric ID to its package:type/name string so the exception names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
