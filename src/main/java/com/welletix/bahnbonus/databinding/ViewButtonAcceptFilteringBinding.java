/*
 * Binds the accept-filtering button's progress bar and label, with the caller's parent serving as
 * the root. inflate inflates the layout into the parent and binds the parent, and bind requires
 * both children under it, throwing for the first one missing.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;

public final class ViewButtonAcceptFilteringBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView labelText;

  private ViewButtonAcceptFilteringBinding(@NonNull View rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewButtonAcceptFilteringBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected explicitly, with the name "parent" in the exception, before
    // inflation begins.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the content to parent, so the subsequent bind finds the
    // children inside it.
    inflater.inflate(R.layout.r0, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewButtonAcceptFilteringBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    // If B4 resolves but L6 does not, id still holds L6, and the message names it.
    missingId: {
      id = R.id.B4;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.L6;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View can serve as the root.
      return new ViewButtonAcceptFilteringBinding(rootView, progressBar, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
