/*
 * Binds a filter screen whose RelativeLayout root holds an app bar with toolbar, title and image
 * button, a list, a FilterAcceptButton, a plain button and a LinearLayout. inflate builds the tree
 * from R.layout.C and passes it to bind. bind resolves the eight children in a fixed order, and
 * any one missing ends binding with an error naming its id. The root is cast last and reused as
 * the container field.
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
import com.welletix.bahnbonus.ui.widget.button.FilterAcceptButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentBaseFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FilterAcceptButton filterAcceptButton;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RelativeLayout container;

  /**
   * Every argument is stored as given, and the constructor is private, so instances come only from
   * bind, after every child has been found.
   */
  private FragmentBaseFilterBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FilterAcceptButton filterAcceptButton, @NonNull Button button,
      @NonNull LinearLayout linearContainer, @NonNull ImageButton imageButton,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleText,
      @NonNull MaterialToolbar toolbar, @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.filterAcceptButton = filterAcceptButton;
    this.button = button;
    this.linearContainer = linearContainer;
    this.imageButton = imageButton;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself; with attachToParent true, a non-null parent is required
    // for the addView call below.
    View root = inflater.inflate(R.layout.C, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseFilterBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // R.id.C is also the app bar id in FragmentBaseFormFragmentBinding, so both layouts must
      // give their app bar that same id.
      id = R.id.C;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.b0;
      // The lookup is generic, so a view with this id but another type throws ClassCastException
      // here instead of producing the missing-view message.
      FilterAcceptButton filterAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (filterAcceptButton == null) {
        break missingId;
      }

      id = R.id.k0;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.V1;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.K2;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.M4;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.W6;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.m7;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A cast rather than a lookup, so it cannot break out of the block; a non-RelativeLayout
      // root throws ClassCastException after all eight lookups succeed.
      RelativeLayout container = (RelativeLayout) rootView;

      return new FragmentBaseFilterBinding((RelativeLayout) rootView, appBar, filterAcceptButton,
          button, linearContainer, imageButton, recyclerView, titleText, toolbar, container);
    }
    // The id left over from the last attempt is turned into its resource name. If R.id.b0 and
    // R.id.m7 are both missing, only R.id.b0 appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
