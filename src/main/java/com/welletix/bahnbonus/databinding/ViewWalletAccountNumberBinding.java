/*
 * Binds the layout R.layout.T0, a ConstraintLayout root with two required TextViews: a label under
 * R.id.f and an account number under R.id.g. inflate routes through bind. bind finds both children
 * in that order, or throws a NullPointerException naming the id that was missing.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;

public final class ViewWalletAccountNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView accountNumber;

  private ViewWalletAccountNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView label, @NonNull TextView accountNumber) {
    this.rootView = rootView;
    this.label = label;
    this.accountNumber = accountNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWalletAccountNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root for bind; attaching, when asked,
    // happens below.
    View root = inflater.inflate(R.layout.T0, parent, false);
    if (attachToParent) {
      // parent must not be null if attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWalletAccountNumberBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.f;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Reached only when f was found, so if both ids are absent the error names f.
      id = R.id.g;
      TextView accountNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountNumber == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a wrong root type with a missing
      // child reports the missing id rather than a ClassCastException.
      return new ViewWalletAccountNumberBinding((ConstraintLayout) rootView, label, accountNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a tree without g ends here with the resource name of g in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
