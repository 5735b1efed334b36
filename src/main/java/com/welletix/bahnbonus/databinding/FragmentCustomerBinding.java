/*
 * Binds R.layout.O, whose root is a NestedScrollView, to a card, a content LinearLayout, a button,
 * an EmbeddedErrorView, an ImageView and three TextViews. inflate inflates the layout, attaches it
 * to parent only when attachToParent is true, and returns the result of bind. bind looks up the
 * eight children by id in order. If all are found, it casts the root and returns a binding whose
 * public scrollView and private root field hold the same object; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.EmbeddedErrorView;
import com.google.android.material.card.MaterialCardView;

public final class FragmentCustomerBinding implements ViewBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EmbeddedErrorView errorView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView secondText;

  /**
   * This is not a child view: bind fills it with the root itself, so it and getRoot return one
   * instance.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  private final NestedScrollView rootScrollView;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments are positional. titleText, firstText and secondText are all TextView, so an ordering
   * slip in bind compiles but wires the wrong views.
   */
  private FragmentCustomerBinding(@NonNull NestedScrollView rootScrollView,
      @NonNull MaterialCardView card, @NonNull LinearLayout contentLayout,
      @NonNull Button actionButton, @NonNull TextView titleText,
      @NonNull EmbeddedErrorView errorView, @NonNull ImageView imageView,
      @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull NestedScrollView scrollView) {
    this.rootScrollView = rootScrollView;
    this.card = card;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.errorView = errorView;
    this.imageView = imageView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static FragmentCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root proper layout parameters; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.O, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves the missing view's id in place for the
    // message.
    missingId: {
      id = R.id.J0;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.j1;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.p1;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.q1;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // R.id.I1 is shared with the checkout overview layout's first error view; each binding
      // searches only beneath its own root, so the two do not interfere.
      id = R.id.I1;
      EmbeddedErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.E2;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.a7;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.b7;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The cast runs after all eight lookups succeed and throws ClassCastException if the root is
      // not a NestedScrollView.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      return new FragmentCustomerBinding((NestedScrollView) rootView, card, contentLayout,
          actionButton, titleText, errorView, imageView, firstText, secondText, scrollView);
    }
    // Only the first missing id in lookup order is named, even when several views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
