/*
 * Binds one benefit partner item: a CoordinatorLayout root holding a MaterialCardView, a
 * RelativeLayout that contains a RibbonWidget, and a title. inflate builds the tree detached,
 * optionally attaches it, and calls bind. bind reuses the root as container, then resolves four
 * children by ID in a fixed order, building the binding only when all four are present.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.image.RibbonWidget;
import com.google.android.material.card.MaterialCardView;

public final class ViewBenefitPartnerItemBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Identical to rootView, since bind fills both from the same cast of the root.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final RelativeLayout ribbonContainer;

  @NonNull
  public final RibbonWidget ribbon;

  @NonNull
  public final TextView titleText;

  private ViewBenefitPartnerItemBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull MaterialCardView cardView,
      @NonNull RelativeLayout ribbonContainer, @NonNull RibbonWidget ribbon,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.cardView = cardView;
    this.ribbonContainer = ribbonContainer;
    this.ribbon = ribbon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBenefitPartnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; the view is attached through the explicit
    // addView when attachToParent is true.
    View root = inflater.inflate(R.layout.q0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBenefitPartnerItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    // id holds each ID before its lookup, so if I0 and W4 are found but X4 is not, the exception
    // names X4 and the title lookup is skipped.
    missingId: {
      // The cast comes before every lookup, so a root that is not a CoordinatorLayout fails with
      // ClassCastException ahead of any missing-view check.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.I0;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.W4;
      RelativeLayout ribbonContainer = ViewBindings.findChildViewById(rootView, id);
      if (ribbonContainer == null) {
        break missingId;
      }

      id = R.id.X4;
      // Typed as the app's RibbonWidget, so the view with this ID must be that class or a
      // subclass, otherwise the inferred cast throws.
      RibbonWidget ribbon = ViewBindings.findChildViewById(rootView, id);
      if (ribbon == null) {
        break missingId;
      }

      id = R.id.z6;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ViewBenefitPartnerItemBinding((CoordinatorLayout) rootView, container, cardView,
          ribbonContainer, ribbon, titleText);
    }
    // getResourceName supplies the package:type/name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
