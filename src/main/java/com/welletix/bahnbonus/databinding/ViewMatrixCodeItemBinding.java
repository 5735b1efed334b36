/*
 * Implements ViewBinding with a TextView root, which getRoot returns from the rootView field.
 */
package com.welletix.bahnbonus.databinding;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ViewMatrixCodeItemBinding implements ViewBinding {
  private TextView rootView;

  @Override
  public TextView getRoot() {
    return rootView;
  }
}
