/*
 * Binds the layout R.layout.U0, whose ConstraintLayout root is also exposed as content. The
 * children are an icon, a title, a code and a caption, looked up in the order y, z, A, B. bind
 * stops at the first child it cannot find and throws a NullPointerException that names it;
 * otherwise it builds the binding with all six references. inflate always returns the result of
 * bind.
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

public final class ViewWalletAlphanumericCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView caption;

  private ViewWalletAlphanumericCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ImageView icon, @NonNull TextView title,
      @NonNull TextView code, @NonNull TextView caption) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.title = title;
    this.code = code;
    this.caption = caption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWalletAlphanumericCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so that the layout root, not the parent, is passed to bind.
    View root = inflater.inflate(R.layout.U0, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWalletAlphanumericCodeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // content is the root itself, so it is cast up front and needs no lookup; a
      // non-ConstraintLayout root throws ClassCastException here, before any child lookup.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.y;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.z;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Each step overwrites id before its lookup, so the value left in id always belongs to the
      // lookup that last ran.
      id = R.id.A;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.B;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // Reaching this line means y, z, A and B were all found.
      return new ViewWalletAlphanumericCodeBinding((ConstraintLayout) rootView, content, icon, title,
          code, caption);
    }
    // Example: a tree that has y and z but lacks A ends here, and the message names A.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
