/*
 * Holds typed references to a layout rooted at a ConstraintLayout: a top area, an error view, an
 * included loading item, a nested recycler view, and title and subtitle texts. inflate builds the
 * tree detached, optionally adds it to the parent, and delegates to bind. bind resolves each
 * required view in a fixed order, wraps the loading item in its own binding, and throws with the
 * resource name of the first missing ID. The root and contentLayout refer to the same view.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.EmbeddedErrorView;
import com.welletix.bahnbonus.ui.widget.NestedRecyclerView;

public final class FragmentTransactionsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes this same object as contentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EmbeddedErrorView errorView;

  @NonNull
  public final ConstraintLayout layoutTop;

  /**
   * A nested binding wrapping the included loading layout rather than a single view.
   */
  @NonNull
  public final LoadingTransactionsItemBinding loadingItem;

  @NonNull
  public final NestedRecyclerView recyclerView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments follow bind's lookup order rather than the order the fields are declared; each one
   * is stored as given.
   */
  private FragmentTransactionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutTop, @NonNull EmbeddedErrorView errorView,
      @NonNull LoadingTransactionsItemBinding loadingItem,
      @NonNull ConstraintLayout contentLayout, @NonNull NestedRecyclerView recyclerView,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.errorView = errorView;
    this.layoutTop = layoutTop;
    this.loadingItem = loadingItem;
    this.recyclerView = recyclerView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout params;
    // attaching is optional and done below.
    View root = inflater.inflate(R.layout.g0, parent, false);
    // With attachToParent true the parent cannot be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing ends the lookup.
    int id;
    // A failed lookup breaks out of this labeled block before the return, with id holding the ID
    // that failed.
    missingId: {
      id = R.id.g1;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.I1;
      EmbeddedErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.l3;
      // The loading item's root is found as a plain View and only then handed to its own binding
      // class.
      View loadingItem = ViewBindings.findChildViewById(rootView, id);
      if (loadingItem == null) {
        break missingId;
      }
      LoadingTransactionsItemBinding binding_loadingItem = LoadingTransactionsItemBinding.bind(loadingItem);

      // The content layout is the root itself, so it is taken by a cast, not a lookup; a root of
      // another type throws ClassCastException here.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.t7;
      NestedRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.u7;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.v7;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new FragmentTransactionsBinding((ConstraintLayout) rootView, layoutTop, errorView,
          binding_loadingItem, contentLayout, recyclerView, titleText, subtitleText);
    }
    // Reports the ID by resource name rather than by integer. For example, a missing subtitle
    // leaves id at R.id.v7, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
