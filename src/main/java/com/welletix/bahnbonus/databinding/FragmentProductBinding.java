/*
 * Gives typed access to the R.layout.X view tree: a RelativeLayout root holding a fragment
 * container, an error view, a progress bar, category tabs and a category pager. inflate builds the
 * tree and calls bind, which looks up each child in turn and builds the holder only when all five
 * are found. Otherwise it throws with the resource name of the first missing ID. contentLayout is
 * the root itself, not a child.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.product.ProductCategoryPager;
import com.welletix.bahnbonus.ui.widget.EmbeddedErrorView;
import com.welletix.bahnbonus.ui.widget.pager.CategoryTabView;

public final class FragmentProductBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CategoryTabView categoryTabs;

  @NonNull
  public final ProductCategoryPager categoryPager;

  @NonNull
  public final EmbeddedErrorView errorView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout contentLayout;

  private FragmentProductBinding(@NonNull RelativeLayout rootView,
      @NonNull CategoryTabView categoryTabs, @NonNull ProductCategoryPager categoryPager,
      @NonNull EmbeddedErrorView errorView, @NonNull FragmentContainerView fragmentContainer,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout contentLayout) {
    this.rootView = rootView;
    this.categoryTabs = categoryTabs;
    this.categoryPager = categoryPager;
    this.errorView = errorView;
    this.fragmentContainer = fragmentContainer;
    this.progressBar = progressBar;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachment off lets the inflater apply parent's layout parameters; the
    // root is then added by hand, and a null parent with attachToParent true throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.X, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The checks run N, I1, l3, Q5, B8, and this order fixes which name the exception reports
      // when more than one child is absent.
      id = R.id.N;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.I1;
      EmbeddedErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.l3;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root that is not a RelativeLayout fails with a
      // ClassCastException only once the first three children are found; an earlier miss gives the
      // missing-view error instead.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.Q5;
      CategoryTabView categoryTabs = ViewBindings.findChildViewById(rootView, id);
      if (categoryTabs == null) {
        break missingId;
      }

      id = R.id.B8;
      ProductCategoryPager categoryPager = ViewBindings.findChildViewById(rootView, id);
      if (categoryPager == null) {
        break missingId;
      }

      return new FragmentProductBinding((RelativeLayout) rootView, categoryTabs, categoryPager,
          errorView, fragmentContainer, progressBar, contentLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
