/*
 * Binds the HTML content layout. bind looks up the web view, error view, footer and header below
 * the root and throws with the resource name of the first one missing, and inflate creates the
 * tree before calling bind. The root RelativeLayout is stored both as the root and as
 * contentContainer.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.DetailsWebView;
import com.welletix.bahnbonus.ui.widget.EmbeddedErrorView;

public final class FragmentHtmlContentBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout contentContainer;

  public final DetailsWebView contentWebView;

  public final LinearLayout footerLayout;

  public final LinearLayout headerLayout;

  public final EmbeddedErrorView errorView;

  private FragmentHtmlContentBinding(RelativeLayout rootView,
      DetailsWebView contentWebView, EmbeddedErrorView errorView,
      RelativeLayout contentContainer, LinearLayout footerLayout,
      LinearLayout headerLayout) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.contentWebView = contentWebView;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.errorView = errorView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentHtmlContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the new root; it is added to parent afterwards
    // only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.S, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHtmlContentBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run in the order web view, error view, footer, header; each assigns id first, so
      // the throw after the block names the view that failed.
      id = R.id.u1;
      DetailsWebView contentWebView = ViewBindings.findChildViewById(rootView, id);
      if (contentWebView == null) {
        break missingId;
      }

      id = R.id.H1;
      EmbeddedErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // The cast sits between the lookups, so a root of another type throws ClassCastException
      // before the footer and header are looked up.
      RelativeLayout contentContainer = (RelativeLayout) rootView;

      id = R.id.W2;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.d3;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // contentContainer fills both the root parameter and the contentContainer parameter.
      return new FragmentHtmlContentBinding(contentContainer, contentWebView, errorView,
          contentContainer, footerLayout, headerLayout);
    }
    // Reached only through a break; getResourceName turns the failing id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
