/*
 * Binds a layout with a NestedScrollView root that contains a ComposeView. inflate builds the tree
 * from R.layout.A and passes it to bind. bind finds the ComposeView first and only then casts the
 * root. The scrollView field and getRoot return the same view. A missing ComposeView ends in a
 * NullPointerException that names the id.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;

public final class FragmentAboutStatuslevelDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final NestedScrollView scrollView;

  private FragmentAboutStatuslevelDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull ComposeView composeView, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutStatuslevelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root itself, and a true attachToParent
    // with a null parent makes the addView below throw.
    View root = inflater.inflate(R.layout.A, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutStatuslevelDetailBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // R.id.a is the only id checked, so it is always the one named when binding fails.
      id = R.id.a;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The cast comes after the lookup here, so a wrong root type is reported only once the
      // ComposeView has been found.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      return new FragmentAboutStatuslevelDetailBinding((NestedScrollView) rootView, composeView,
          scrollView);
    }
    // The message carries the full resource name of R.id.a, as returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
