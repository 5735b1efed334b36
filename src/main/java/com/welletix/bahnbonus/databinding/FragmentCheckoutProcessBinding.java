/*
 * Binds R.layout.M, rooted at a LinearLayout, to its app bar, toolbar, back button, a
 * FragmentContainerView, a NestedScrollView, a CheckoutStepsView and three TextViews. inflate
 * inflates the layout, attaches it to parent only on request, and passes it to bind. bind resolves
 * the nine children by id in a fixed order, then casts the root and builds the binding. The first
 * id without a view aborts with a NullPointerException that carries that id's resource name.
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
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.cart.checkout.CheckoutStepsView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentCheckoutProcessBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CheckoutStepsView stepsView;

  /**
   * The parameter order differs from the field order above, and bind passes arguments in this
   * constructor order. titleText, firstLabel and secondLabel are all TextView, so mixing them up
   * would not be caught by the compiler.
   */
  private FragmentCheckoutProcessBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull FragmentContainerView fragmentContainer,
      @NonNull NestedScrollView scrollView, @NonNull TextView titleText,
      @NonNull CheckoutStepsView stepsView, @NonNull ImageButton backButton,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.fragmentContainer = fragmentContainer;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.stepsView = stepsView;
    this.backButton = backButton;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public static FragmentCheckoutProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters suited to
    // parent; when attachToParent is true, parent must not be null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.M, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutProcessBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a break out of this block leaves the missing view's id
    // ready for the message below.
    missingId: {
      id = R.id.C;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.Q0;
      // The FragmentContainerView is found like any other child; the binding only keeps the
      // reference and places no fragment in it.
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.R0;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.S0;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.T0;
      CheckoutStepsView stepsView = ViewBindings.findChildViewById(rootView, id);
      if (stepsView == null) {
        break missingId;
      }

      id = R.id.D2;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.u6;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.R6;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.m7;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast comes after every lookup has succeeded and throws ClassCastException if the root
      // is not a LinearLayout.
      LinearLayout linearLayout = (LinearLayout) rootView;

      return new FragmentCheckoutProcessBinding(linearLayout, appBar, fragmentContainer, scrollView,
          titleText, stepsView, backButton, firstLabel, secondLabel, toolbar);
    }
    // The resource name of the first missing id becomes part of the NullPointerException message,
    // so the failure points at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
