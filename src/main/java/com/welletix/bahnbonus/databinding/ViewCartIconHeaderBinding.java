/*
 * Binds the cart icon header: a RelativeLayout root with a single ImageView. inflate builds the
 * layout detached, optionally attaches it to the parent, then calls bind. bind requires that one
 * child and throws if it is absent.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;

public final class ViewCartIconHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cartIcon;

  private ViewCartIconHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cartIcon) {
    this.rootView = rootView;
    this.cartIcon = cartIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCartIconHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false uses the parent only for layout params; attachment happens only in the
    // addView below.
    View root = inflater.inflate(R.layout.s0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCartIconHeaderBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, breaks out to the error below.
    int id;
    // With a single lookup, a break always means F2 was not found under rootView.
    missingId: {
      id = R.id.F2;
      ImageView cartIcon = ViewBindings.findChildViewById(rootView, id);
      if (cartIcon == null) {
        break missingId;
      }

      // The root is cast only after the icon is found, so a root that is not a RelativeLayout
      // raises ClassCastException here instead of the missing-view error.
      return new ViewCartIconHeaderBinding((RelativeLayout) rootView, cartIcon);
    }
    // getResourceName turns F2's numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
