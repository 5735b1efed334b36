/*
 * Exposes a LinearLayout as the root of a view binding through getRoot and holds no child
 * references.
 */
package com.welletix.bahnbonus.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewAllAboutItemHeadBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
