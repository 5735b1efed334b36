/*
 * Exposes a RelativeLayout as the root of a view binding through getRoot and has no other members.
 */
package com.welletix.bahnbonus.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class AdapterAllProgressBinding implements ViewBinding {
  private RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
