/*
 * Gives typed access to the R.layout.V view tree: a LinearLayout root holding a close button, an
 * action button and a text view. inflate builds the tree and calls bind, which requires all three
 * children and throws, naming the first absent one, when any is missing.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;

public final class FragmentPartneractionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView messageText;

  private FragmentPartneractionsBinding(@NonNull LinearLayout rootView,
      @NonNull Button actionButton, @NonNull ImageButton closeButton,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.closeButton = closeButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartneractionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.V, parent, false);
    // The root is added before bind runs, so if bind then throws the view stays attached to
    // parent; a null parent here throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartneractionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run close, action, message, and this order decides which ID the exception reports;
      // with R.id.X and R.id.h6 both absent, only X's name appears.
      id = R.id.X;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.p0;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.h6;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // This cast is the only type check on the root, so a root that is not a LinearLayout fails
      // with a ClassCastException after all three lookups succeed.
      return new FragmentPartneractionsBinding((LinearLayout) rootView, actionButton, closeButton,
          messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
