/*
 * Binds the modal HTML dialog layout: an app bar with toolbar, title and close button, plus a
 * FragmentContainerView that hosts content. inflate creates the tree detached, optionally adds it
 * to the parent, then calls bind. bind checks five children by ID in a fixed order and finally
 * reuses the root LinearLayout as contentLayout, so contentLayout and getRoot() return the same
 * view.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ModalDialogHtmlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton closeButton;

  /**
   * The container view for a fragment; this binding only holds the reference, and whatever
   * fragment ends up inside it is placed there by other code.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Private; bind is the single entry point and passes only views it has already confirmed to
   * exist.
   */
  private ModalDialogHtmlBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageButton closeButton, @NonNull FragmentContainerView fragmentContainer,
      @NonNull TextView titleText, @NonNull MaterialToolbar toolbar,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.closeButton = closeButton;
    this.fragmentContainer = fragmentContainer;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalDialogHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false takes layout params from the parent without attaching; the conditional
    // addView below attaches exactly once when asked.
    View root = inflater.inflate(R.layout.l0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalDialogHtmlBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    // id is updated before each lookup, so if C, L2 and I3 resolve but Y6 does not, the exception
    // reports Y6 and the toolbar lookup never happens.
    missingId: {
      id = R.id.C;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.L2;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.I3;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.Y6;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.m7;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Taken from the root rather than looked up; it is cast only after all five lookups succeed,
      // so a non-LinearLayout root raises ClassCastException only in that case.
      LinearLayout contentLayout = (LinearLayout) rootView;

      return new ModalDialogHtmlBinding((LinearLayout) rootView, appBar, closeButton,
          fragmentContainer, titleText, toolbar, contentLayout);
    }
    // getResourceName gives the package:type/name of the ID that broke out, so the message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
