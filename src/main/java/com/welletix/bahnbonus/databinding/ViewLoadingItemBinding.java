/*
 * Wraps a RelativeLayout root that holds an EmbeddedErrorView and a loading item, which is exposed
 * as its own nested LoadingTransactionsItemBinding. inflate builds the tree from R.layout.C0 and
 * passes its root to bind. bind finds both children by ID and wraps the loading subtree in a
 * nested binding.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.EmbeddedErrorView;

public final class ViewLoadingItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmbeddedErrorView errorView;

  @NonNull
  public final LoadingTransactionsItemBinding loadingItem;

  private ViewLoadingItemBinding(@NonNull RelativeLayout rootView,
      @NonNull EmbeddedErrorView errorView,
      @NonNull LoadingTransactionsItemBinding loadingItem) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.loadingItem = loadingItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so root is the layout's own root; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.C0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.I1;
      EmbeddedErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.l3;
      // Fetched as a plain View and handed to LoadingTransactionsItemBinding.bind, which wraps
      // this subtree in its own binding object.
      View loadingItem = ViewBindings.findChildViewById(rootView, id);
      if (loadingItem == null) {
        break missingId;
      }
      LoadingTransactionsItemBinding binding_loadingItem = LoadingTransactionsItemBinding.bind(loadingItem);

      return new ViewLoadingItemBinding((RelativeLayout) rootView, errorView, binding_loadingItem);
    }
    // Reached only through a break, when id holds the ID whose lookup returned null; for example,
    // it is R.id.l3 when the error view exists but the loading item does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
