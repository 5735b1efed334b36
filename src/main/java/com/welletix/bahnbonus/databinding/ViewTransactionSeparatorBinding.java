/*
 * Binds the layout R.layout.O0, whose ConstraintLayout root holds two icons, a divider Group and a
 * label. bind looks the children up in the order c5, d5, e5, N8 and stops at the first one it
 * cannot find. In that case id still names the failed lookup, and the code turns it into a
 * NullPointerException message. Only a successful bind calls the private constructor.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;

public final class ViewTransactionSeparatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final Group divider;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView label;

  private ViewTransactionSeparatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView startIcon, @NonNull ImageView endIcon, @NonNull Group divider,
      @NonNull ConstraintLayout content, @NonNull TextView label) {
    this.rootView = rootView;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
    this.divider = divider;
    this.content = content;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTransactionSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params; it is attached separately so that bind always
    // receives the layout root.
    View root = inflater.inflate(R.layout.O0, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTransactionSeparatorBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.c5;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.d5;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.e5;
      // divider is a ConstraintLayout Group, found by id like any other child view.
      Group divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // content is the root itself, cast without a lookup; it is the same object getRoot()
      // returns.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.N8;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter; a non-ConstraintLayout root
      // would already have failed at the content cast.
      return new ViewTransactionSeparatorBinding((ConstraintLayout) rootView, startIcon, endIcon,
          divider, content, label);
    }
    // Example: if d5 and N8 are both absent, the lookup stops at d5, so the message names d5 and
    // never reaches N8.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
