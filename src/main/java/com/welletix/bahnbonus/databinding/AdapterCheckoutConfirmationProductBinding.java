/*
 * Binds an already inflated layout whose root is a FrameLayout, collecting a RemoteImageView, two
 * RelativeLayout rows, a title TextView and a divider. There is no inflate here, so callers must
 * supply the root view. Lookups run in a fixed order, and the exception names the first id that
 * cannot be found.
 */
package com.welletix.bahnbonus.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.image.RemoteImageView;

public final class AdapterCheckoutConfirmationProductBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout container;

  public final RemoteImageView productImage;

  public final RelativeLayout firstRow;

  public final RelativeLayout secondRow;

  public final TextView title;

  public final View divider;

  private AdapterCheckoutConfirmationProductBinding(FrameLayout rootView,
      FrameLayout container, RemoteImageView productImage,
      RelativeLayout firstRow, RelativeLayout secondRow,
      TextView title, View divider) {
    this.rootView = rootView;
    this.container = container;
    this.productImage = productImage;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.title = title;
    this.divider = divider;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AdapterCheckoutConfirmationProductBinding bind(View rootView) {
    int id;
    missingId: {
      // The root doubles as container. This cast runs before any lookup, so a root that is not a
      // FrameLayout fails with ClassCastException rather than with the missing-id exception.
      FrameLayout container = (FrameLayout) rootView;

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

      id = R.id.G6;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The divider is looked up as a plain View, so a view of any type carrying R.id.m8 satisfies
      // it.
      id = R.id.m8;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new AdapterCheckoutConfirmationProductBinding((FrameLayout) rootView, container,
          productImage, firstRow, secondRow, title, divider);
    }
    // Reached only by a break, with id still holding the id of the failed lookup; for example, a
    // layout lacking R.id.S4 but having R.id.R4 yields a message naming S4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
