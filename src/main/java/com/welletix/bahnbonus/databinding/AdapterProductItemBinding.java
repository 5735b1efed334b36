/*
 * Binds a product tile layout whose root is a ConstraintLayout, collecting a BanderoleView, a
 * MaterialCardView, a RemoteImageView, a RibbonWidget and two TextViews. Both inflate overloads
 * load R.layout.r and hand the view to bind. bind searches for the six children in a fixed order
 * and throws a NullPointerException naming the first id it cannot find. On success, the root is
 * cast and every reference is stored in the final fields.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.image.BanderoleView;
import com.welletix.bahnbonus.ui.widget.image.RemoteImageView;
import com.welletix.bahnbonus.ui.widget.image.RibbonWidget;
import com.google.android.material.card.MaterialCardView;

public final class AdapterProductItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final BanderoleView banderole;

  public final MaterialCardView card;

  public final TextView priceText;

  public final RemoteImageView productImage;

  public final RibbonWidget ribbon;

  public final TextView titleText;

  private AdapterProductItemBinding(ConstraintLayout rootView,
      BanderoleView banderole, MaterialCardView card,
      TextView priceText, RemoteImageView productImage,
      RibbonWidget ribbon, TextView titleText) {
    this.rootView = rootView;
    this.banderole = banderole;
    this.card = card;
    this.priceText = priceText;
    this.productImage = productImage;
    this.ribbon = ribbon;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload passes no parent, so the view is inflated without parent layout params and is
   * never attached.
   */
  public static AdapterProductItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AdapterProductItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflate time; attachment, when requested, happens through addView
    // so the inflated view rather than the parent goes to bind.
    View root = inflater.inflate(R.layout.r, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdapterProductItemBinding bind(View rootView) {
    int id;
    // Lookups run in the order R.id.G, q0, v4, w4, x4, y4. If R.id.q0 and R.id.y4 are both
    // missing, only q0 is reported, because the search stops at the first gap.
    missingId: {
      id = R.id.G;
      BanderoleView banderole = ViewBindings.findChildViewById(rootView, id);
      if (banderole == null) {
        break missingId;
      }

      id = R.id.q0;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.v4;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.w4;
      RemoteImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.x4;
      RibbonWidget ribbon = ViewBindings.findChildViewById(rootView, id);
      if (ribbon == null) {
        break missingId;
      }

      id = R.id.y4;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six children have been found.
      return new AdapterProductItemBinding((ConstraintLayout) rootView, banderole, card, priceText,
          productImage, ribbon, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
