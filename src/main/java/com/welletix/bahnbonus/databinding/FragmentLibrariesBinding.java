/*
 * Gives typed access to the R.layout.U view tree: inflate builds the tree and passes it to bind,
 * which finds the one required child and wraps the root. The root LinearLayout is both getRoot and
 * container, so the two are always the same object.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.NestedRecyclerView;

public final class FragmentLibrariesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final NestedRecyclerView libraryList;

  private FragmentLibrariesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull NestedRecyclerView libraryList) {
    this.rootView = rootView;
    this.container = container;
    this.libraryList = libraryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibrariesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays off so parent only supplies layout parameters; with attachToParent true, a
    // null parent makes addView throw before bind runs.
    View root = inflater.inflate(R.layout.U, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibrariesBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block with id still holding that ID, which the
    // message below then names.
    missingId: {
      id = R.id.N4;
      NestedRecyclerView libraryList = ViewBindings.findChildViewById(rootView, id);
      if (libraryList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException rather than the
      // missing-view error.
      LinearLayout container = (LinearLayout) rootView;

      return new FragmentLibrariesBinding((LinearLayout) rootView, container, libraryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
