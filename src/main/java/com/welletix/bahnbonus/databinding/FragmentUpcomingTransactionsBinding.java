/*
 * Exposes a FrameLayout as a view binding root; it declares no other views and no factory methods.
 */
package com.welletix.bahnbonus.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentUpcomingTransactionsBinding implements ViewBinding {
  private FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
