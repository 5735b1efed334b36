/*
 * Exposes a FragmentContainerView through the ViewBinding interface; getRoot returns the rootView
 * field as it stands, and the class has no inflate or bind factory to set it.
 */
package com.welletix.bahnbonus.databinding;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class ComposeDigitalCardFragmentBinding implements ViewBinding {
  @NonNull
  private FragmentContainerView rootView;

  @NonNull
  @Override
  public FragmentContainerView getRoot() {
    return rootView;
  }
}
