/*
 * Binds the layout R.layout.V0, whose ConstraintLayout root is also exposed as content. Its two
 * children are an ImageView under R.id.u3 and a caption TextView under R.id.v3. bind returns a
 * binding only when both children are found; otherwise it throws a NullPointerException that names
 * the missing id. The fields hold only view references.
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

public final class ViewWalletMatrixCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView caption;

  private ViewWalletMatrixCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ImageView image, @NonNull TextView caption) {
    this.rootView = rootView;
    this.content = content;
    this.image = image;
    this.caption = caption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWalletMatrixCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, so inflate returns the layout root that bind
    // needs.
    View root = inflater.inflate(R.layout.V0, parent, false);
    if (attachToParent) {
      // addView runs on parent directly, so parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWalletMatrixCodeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // content needs no lookup because it is the root view, the same object getRoot() returns; a
      // root of another type throws ClassCastException before either lookup.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.u3;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // This lookup runs only after u3 was found, so if both are missing the error names u3.
      id = R.id.v3;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      return new ViewWalletMatrixCodeBinding((ConstraintLayout) rootView, content, image, caption);
    }
    // The resource name of the failed id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
