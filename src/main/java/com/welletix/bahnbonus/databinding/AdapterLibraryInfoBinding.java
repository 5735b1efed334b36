/*
 * Binds a LinearLayout whose children are a title, a subtitle and a DetailsWebView. bind looks
 * them up in that order and throws a NullPointerException naming the first id that is absent.
 */
package com.welletix.bahnbonus.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.DetailsWebView;

public final class AdapterLibraryInfoBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final DetailsWebView detailsWebView;

  public final TextView subtitle;

  public final TextView title;

  /**
   * Parameters arrive in title, subtitle, web-view order, matching the lookups in bind, while the
   * fields are declared in reverse; each assignment pairs by name, so the order mismatch has no
   * effect.
   */
  private AdapterLibraryInfoBinding(LinearLayout rootView,
      TextView title, TextView subtitle,
      DetailsWebView detailsWebView) {
    this.rootView = rootView;
    this.detailsWebView = detailsWebView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AdapterLibraryInfoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.S6;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.f7;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The web view must be found under R.id.K8 as a DetailsWebView; a view of another type under
      // that id would fail the implicit cast.
      id = R.id.K8;
      DetailsWebView detailsWebView = ViewBindings.findChildViewById(rootView, id);
      if (detailsWebView == null) {
        break missingId;
      }

      // The LinearLayout cast of the root happens only after all three children are found.
      return new AdapterLibraryInfoBinding((LinearLayout) rootView, title, subtitle, detailsWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
