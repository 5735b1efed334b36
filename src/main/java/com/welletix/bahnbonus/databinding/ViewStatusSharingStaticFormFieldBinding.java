/*
 * Binds a layout whose LinearLayout root is exposed twice, as the private root and as container,
 * together with two required TextViews under R.id.T5 and R.id.U5. inflate always routes through
 * bind. bind looks the children up in that order and stops at the first one it cannot find. The
 * instance holds only references to views, so it stays valid as long as the inflated tree does.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;

public final class ViewStatusSharingStaticFormFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private ViewStatusSharingStaticFormFieldBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.container = container;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatusSharingStaticFormFieldBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStatusSharingStaticFormFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.M0, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStatusSharingStaticFormFieldBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // container is the root view itself, so container and getRoot() return the same object and
      // need no lookup.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.T5;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // This lookup runs only after T5 was found, so if both ids are missing the error names T5.
      id = R.id.U5;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new ViewStatusSharingStaticFormFieldBinding((LinearLayout) rootView, container,
          firstText, secondText);
    }
    // getResourceName gives the full package:type/name form of the id that failed the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
