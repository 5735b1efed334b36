/*
 * Looks up eight views under a LinearLayout root and exposes them as non-null public fields. bind
 * checks the ids K2, n0, o0, recycler_view, error_view, relative_layout, text_view1 and
 * ribbon_widget in that order and throws at the first one missing. inflate only inflates
 * fragment_cart, optionally adds it to the parent, and delegates to bind. The root must be a
 * LinearLayout, or the cast in bind fails.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.EmbeddedErrorView;
import com.welletix.bahnbonus.ui.widget.image.RibbonWidget;

/**
 * Binds the cart dialog: its close button, the item list, the error view, the bottom bar with the
 * article count, the total and the checkout button, and the button to the products.
 */
public final class FragmentCartBinding implements ViewBinding {
  /**
   * Set only by bind's successful path and returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EmbeddedErrorView errorView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final RibbonWidget ribbonWidget;

  private FragmentCartBinding(@NonNull LinearLayout rootView, @NonNull ImageButton imageButton,
      @NonNull Button primaryButton, @NonNull Button secondaryButton,
      @NonNull RecyclerView recyclerView, @NonNull EmbeddedErrorView errorView,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView textView1,
      @NonNull RibbonWidget ribbonWidget) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.recyclerView = recyclerView;
    this.errorView = errorView;
    this.relativeLayout = relativeLayout;
    this.textView1 = textView1;
    this.ribbonWidget = ribbonWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root gets the parent's layout params but is added only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow the field order. The first null ends the block with id still holding that
      // view's id, so the exception names it.
      id = R.id.K2;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      // primaryButton and secondaryButton are both plain Button views. If the layout swapped the
      // ids n0 and o0, the casts would still pass and the two fields would hold each other's
      // views.
      id = R.id.n0;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.o0;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.error_view;
      EmbeddedErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.text_view1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.ribbon_widget;
      RibbonWidget ribbonWidget = ViewBindings.findChildViewById(rootView, id);
      if (ribbonWidget == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views. The root cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new FragmentCartBinding((LinearLayout) rootView, imageButton, primaryButton,
          secondaryButton, recyclerView, errorView, relativeLayout, textView1, ribbonWidget);
    }
    // The resource name of the last id tried is the first missing view, because every earlier
    // lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
