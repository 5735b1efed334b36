/*
 * Binds the R.layout.e layout, whose CoordinatorLayout root holds one required child,
 * errorFragmentContainer, looked up by R.id.S1. inflate hands the inflated root to bind, which
 * either returns the binding or throws NullPointerException naming the absent id.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;

public final class ActivityLoginErrorIdmBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView errorFragmentContainer;

  private ActivityLoginErrorIdmBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView errorFragmentContainer) {
    this.rootView = rootView;
    this.errorFragmentContainer = errorFragmentContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginErrorIdmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginErrorIdmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to parent afterwards only when attachToParent is true; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.e, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginErrorIdmBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the failing id is always R.id.S1, so the message after the block
    // always names that resource.
    missingId: {
      id = R.id.S1;
      FragmentContainerView errorFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorFragmentContainer == null) {
        break missingId;
      }

      // The root is cast rather than searched, so a non-CoordinatorLayout root throws
      // ClassCastException.
      return new ActivityLoginErrorIdmBinding((CoordinatorLayout) rootView, errorFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
