/*
 * Implements ViewBinding with a ConstraintLayout root, which getRoot returns from the rootView
 * field.
 */
package com.welletix.bahnbonus.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewStatusBenefitSeparatorBinding implements ViewBinding {
  private ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
