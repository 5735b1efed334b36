/*
 * Implements ViewBinding with a MaterialCardView root, which getRoot returns from the rootView
 * field.
 */
package com.welletix.bahnbonus.databinding;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class ViewPartnerItemBinding implements ViewBinding {
  private MaterialCardView rootView;

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }
}
