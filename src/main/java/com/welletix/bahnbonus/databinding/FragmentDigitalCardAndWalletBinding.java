package com.welletix.bahnbonus.databinding;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes the SwipeRefreshLayout given to the constructor as the root view that ViewBinding
 * requires.
 */
public final class FragmentDigitalCardAndWalletBinding implements ViewBinding {
  private SwipeRefreshLayout root;

  public FragmentDigitalCardAndWalletBinding(SwipeRefreshLayout root) {
    this.root = root;
  }

  @Override
  public SwipeRefreshLayout getRoot() {
    return root;
  }
}
