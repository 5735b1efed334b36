/*
 * Implements ViewBinding by returning its single ComposeView field from getRoot; it defines no
 * inflate or bind method.
 */
package com.welletix.bahnbonus.databinding;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class FragmentCo2YearBalanceDetailsBinding implements ViewBinding {
  private ComposeView composeView;

  @Override
  @NonNull
  public ComposeView getRoot() {
    return composeView;
  }
}
