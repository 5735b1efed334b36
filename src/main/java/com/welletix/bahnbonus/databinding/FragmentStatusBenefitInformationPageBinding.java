/*
 * Gives typed access to the R.layout.c0 view tree: a NestedScrollView root holding a web view and
 * a text view. inflate builds the tree and calls bind, which requires both children and otherwise
 * throws with the resource name of the first missing ID. scrollView is the root itself.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.DetailsWebView;

public final class FragmentStatusBenefitInformationPageBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final DetailsWebView webView;

  private FragmentStatusBenefitInformationPageBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView contentText, @NonNull NestedScrollView scrollView,
      @NonNull DetailsWebView webView) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.scrollView = scrollView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatusBenefitInformationPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView runs on it after inflation.
    View root = inflater.inflate(R.layout.c0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatusBenefitInformationPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The web view, found by R.id.g1, is checked first, so it is the one named when both
      // children are absent.
      id = R.id.g1;
      DetailsWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      NestedScrollView scrollView = (NestedScrollView) rootView;

      // R.id.k7 is also the ID bound to bodyText in FragmentPushPermissionBinding; here it must
      // resolve to a TextView inside this layout.
      id = R.id.k7;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      return new FragmentStatusBenefitInformationPageBinding((NestedScrollView) rootView,
          contentText, scrollView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
