/*
 * Wraps a layout whose root is itself a ComposeView. inflate builds the view from R.layout.y and
 * hands it to bind. bind checks the root for null, then casts it. The composeView field and
 * getRoot therefore return the same object, and no child lookup can fail.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.welletix.bahnbonus.R;

public final class FragmentAboutBahnBonusBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView composeView;

  private FragmentAboutBahnBonusBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBahnBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.y, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBahnBonusBinding bind(@NonNull View rootView) {
    // Reports the null root by name before the cast, because the cast would otherwise let a null
    // through into both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a ComposeView.
    ComposeView composeView = (ComposeView) rootView;

    return new FragmentAboutBahnBonusBinding((ComposeView) rootView, composeView);
  }
}
