/*
 * Binds a dialog layout with a LinearLayout root, three buttons and an EmbeddedErrorView. Both
 * inflate overloads end in bind, which looks up the children in a fixed order and reports only the
 * first one that is missing. The content field reuses the root itself. The one-argument inflate
 * creates a detached view for callers that place it themselves.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.EmbeddedErrorView;

public final class DbDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final EmbeddedErrorView errorView;

  private DbDialogBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull Button thirdButton,
      @NonNull LinearLayout content, @NonNull EmbeddedErrorView errorView) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.content = content;
    this.errorView = errorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DbDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no parent-derived layout params, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DbDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned directly instead of the parent, and it is attached by hand only when
    // asked, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.w, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DbDialogBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.S;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.T;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.U;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      // content is the root cast rather than a found child, so it is not checked for null, and a
      // non-LinearLayout root throws ClassCastException at this point, after the three button
      // lookups.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.H1;
      EmbeddedErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      return new DbDialogBinding((LinearLayout) rootView, firstButton, secondButton, thirdButton,
          content, errorView);
    }
    // getResourceName turns the last id tried into its full resource name for the message. For
    // example, if both R.id.T and R.id.H1 are missing, the lookups stop at R.id.T, and only that
    // name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
