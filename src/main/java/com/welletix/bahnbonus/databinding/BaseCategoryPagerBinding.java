/*
 * Binds a layout that is inflated directly into a caller-supplied parent, which then serves as the
 * binding's root, and exposes its ViewPager2. inflate rejects a null parent, inflates R.layout.s
 * into it, and binds the parent. bind searches that view for R.id.z8 and throws if it is absent.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.welletix.bahnbonus.R;

public final class BaseCategoryPagerBinding implements ViewBinding {
  private final View rootView;

  public final ViewPager2 pager;

  private BaseCategoryPagerBinding(View rootView, ViewPager2 pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static BaseCategoryPagerBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The two-argument inflate attaches into parent, so a parent is mandatory and a null one is
    // rejected before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.s, parent);
    // bind receives the parent rather than the inflated layout, so getRoot returns the parent and
    // the pager search covers everything inside it.
    return bind(parent);
  }

  public static BaseCategoryPagerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.z8;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new BaseCategoryPagerBinding(rootView, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
