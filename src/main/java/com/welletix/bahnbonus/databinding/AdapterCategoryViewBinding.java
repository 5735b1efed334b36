/*
 * Exposes a FrameLayout as the root of a view binding through getRoot and has no other members.
 */
package com.welletix.bahnbonus.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class AdapterCategoryViewBinding implements ViewBinding {
  private FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
