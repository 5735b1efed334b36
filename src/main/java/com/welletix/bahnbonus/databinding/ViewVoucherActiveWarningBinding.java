/*
 * Binds the layout R.layout.S0, whose root is itself the only view, a TextView exposed as text.
 * bind does no child lookups and only casts the root.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welletix.bahnbonus.R;

public final class ViewVoucherActiveWarningBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private ViewVoucherActiveWarningBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVoucherActiveWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the returned view is the TextView itself.
    View root = inflater.inflate(R.layout.S0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVoucherActiveWarningBinding bind(@NonNull View rootView) {
    // This explicit check takes the place of the missing-view error used by the other bindings
    // here, since no lookup would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text and getRoot() are the same TextView; a root of any other type throws ClassCastException
    // here.
    TextView text = (TextView) rootView;

    return new ViewVoucherActiveWarningBinding((TextView) rootView, text);
  }
}
