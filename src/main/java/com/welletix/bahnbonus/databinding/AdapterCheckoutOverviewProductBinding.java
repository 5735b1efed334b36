/*
 * Binds an already inflated layout whose root is a ConstraintLayout, collecting a RemoteImageView,
 * two RelativeLayout rows, a RibbonWidget and two TextViews. bind searches for the six children in
 * a fixed order, and the first one it cannot find ends the search with a NullPointerException
 * naming that id. The root is also exposed as container.
 */
package com.welletix.bahnbonus.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.image.RemoteImageView;
import com.welletix.bahnbonus.ui.widget.image.RibbonWidget;

public final class AdapterCheckoutOverviewProductBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout container;

  public final RemoteImageView productImage;

  public final RelativeLayout firstRow;

  public final RelativeLayout secondRow;

  public final RibbonWidget ribbon;

  public final TextView primaryText;

  public final TextView secondaryText;

  private AdapterCheckoutOverviewProductBinding(ConstraintLayout rootView,
      ConstraintLayout container, RemoteImageView productImage,
      RelativeLayout firstRow, RelativeLayout secondRow,
      RibbonWidget ribbon, TextView primaryText,
      TextView secondaryText) {
    this.rootView = rootView;
    this.container = container;
    this.productImage = productImage;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.ribbon = ribbon;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AdapterCheckoutOverviewProductBinding bind(View rootView) {
    int id;
    missingId: {
      // The root doubles as container. Because this cast comes first, a root of another type
      // throws ClassCastException before any id is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.J2;
      RemoteImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.R4;
      RelativeLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.S4;
      RelativeLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      // The ribbon is required, so a layout without R.id.U4 cannot be bound even when every other
      // child is present.
      id = R.id.U4;
      RibbonWidget ribbon = ViewBindings.findChildViewById(rootView, id);
      if (ribbon == null) {
        break missingId;
      }

      // R.id.A6 supplies primaryText, while R.id.G6 supplies secondaryText here; in the
      // confirmation binding, the same R.id.G6 fills its title.
      id = R.id.A6;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.G6;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new AdapterCheckoutOverviewProductBinding((ConstraintLayout) rootView, container,
          productImage, firstRow, secondRow, ribbon, primaryText, secondaryText);
    }
    // id still holds the lookup that failed, which getResourceName converts to a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
