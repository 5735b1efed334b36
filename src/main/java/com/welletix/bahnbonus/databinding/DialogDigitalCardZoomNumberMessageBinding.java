/*
 * Exposes a ComposeView as the root of a view binding; getRoot returns the rootView field
 * unchanged, and the class has no factory that sets it.
 */
package com.welletix.bahnbonus.databinding;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class DialogDigitalCardZoomNumberMessageBinding implements ViewBinding {
  @NonNull
  private ComposeView rootView;

  @NonNull
  @Override
  public ComposeView getRoot() {
    return rootView;
  }
}
