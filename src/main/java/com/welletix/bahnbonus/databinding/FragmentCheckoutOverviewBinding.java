/*
 * Binds R.layout.L, rooted at a ConstraintLayout, to twenty-five child views: two buttons, a
 * checkbox, a card, two EmbeddedErrorView instances, three LinearLayouts, a ProgressBar, a
 * RecyclerView, a RibbonWidget, ten summary TextViews, two RelativeLayout rows and a plain View.
 * inflate creates the view tree, attaches it to parent only when asked, and hands it to bind. bind
 * resolves every child by id in a fixed order and builds the binding only if none is missing. A
 * missing child ends the lookups at once with a NullPointerException naming its resource id, so a
 * returned binding has all of its public fields set.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.EmbeddedErrorView;
import com.welletix.bahnbonus.ui.widget.image.RibbonWidget;
import com.google.android.material.card.MaterialCardView;

public final class FragmentCheckoutOverviewBinding implements ViewBinding {
  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final CheckBox checkBox;

  /**
   * A Material Components card found under R.id.P0; the binding keeps only the reference and sets
   * no state on it.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final EmbeddedErrorView firstErrorView;

  @NonNull
  public final EmbeddedErrorView secondErrorView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout thirdLayout;

  /**
   * The field order here does not match the lookup order: summaryText1 comes from R.id.i6, while
   * summaryText10 is resolved last among the summary texts, from R.id.D6.
   */
  @NonNull
  public final TextView summaryText1;

  @NonNull
  public final TextView summaryText10;

  @NonNull
  public final TextView summaryText2;

  @NonNull
  public final TextView summaryText3;

  @NonNull
  public final TextView summaryText4;

  @NonNull
  public final TextView summaryText5;

  @NonNull
  public final TextView summaryText6;

  @NonNull
  public final TextView summaryText7;

  @NonNull
  public final TextView summaryText8;

  @NonNull
  public final TextView summaryText9;

  @NonNull
  public final RibbonWidget ribbon;

  @NonNull
  public final RelativeLayout firstRow;

  @NonNull
  public final RelativeLayout secondRow;

  /**
   * Typed as plain View, so any view class that carries R.id.m8 satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * Twenty-six positional arguments with the root first. The ten summary texts are all TextView
   * and both rows are RelativeLayout, so an out-of-order argument in bind compiles but binds the
   * wrong view.
   */
  private FragmentCheckoutOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull CheckBox checkBox,
      @NonNull MaterialCardView card, @NonNull EmbeddedErrorView firstErrorView,
      @NonNull EmbeddedErrorView secondErrorView, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout thirdLayout,
      @NonNull RibbonWidget ribbon, @NonNull TextView summaryText1,
      @NonNull TextView summaryText2, @NonNull TextView summaryText3,
      @NonNull TextView summaryText4, @NonNull TextView summaryText5,
      @NonNull TextView summaryText6, @NonNull TextView summaryText7,
      @NonNull TextView summaryText8, @NonNull TextView summaryText9,
      @NonNull TextView summaryText10, @NonNull RelativeLayout firstRow,
      @NonNull RelativeLayout secondRow, @NonNull View divider) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.checkBox = checkBox;
    this.card = card;
    this.firstErrorView = firstErrorView;
    this.secondErrorView = secondErrorView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.thirdLayout = thirdLayout;
    this.ribbon = ribbon;
    this.summaryText1 = summaryText1;
    this.summaryText10 = summaryText10;
    this.summaryText2 = summaryText2;
    this.summaryText3 = summaryText3;
    this.summaryText4 = summaryText4;
    this.summaryText5 = summaryText5;
    this.summaryText6 = summaryText6;
    this.summaryText7 = summaryText7;
    this.summaryText8 = summaryText8;
    this.summaryText9 = summaryText9;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public static FragmentCheckoutOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout parameters; attachment
    // happens through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.L, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutOverviewBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it holds exactly the id whose view
    // was missing, and the message below reports only that one.
    missingId: {
      id = R.id.Y;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // R.id.g0 also appears in the confirmation layout's binding; lookups run only beneath the
      // root given here, so each layout resolves its own view for it.
      id = R.id.g0;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.K0;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.P0;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.I1;
      EmbeddedErrorView firstErrorView = ViewBindings.findChildViewById(rootView, id);
      if (firstErrorView == null) {
        break missingId;
      }

      id = R.id.J1;
      EmbeddedErrorView secondErrorView = ViewBindings.findChildViewById(rootView, id);
      if (secondErrorView == null) {
        break missingId;
      }

      id = R.id.V2;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.X2;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.l3;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // R.id.K4 is likewise shared with the confirmation binding's RecyclerView; the search is
      // confined to this root, so the two do not collide.
      id = R.id.K4;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.R4;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.V4;
      RibbonWidget ribbon = ViewBindings.findChildViewById(rootView, id);
      if (ribbon == null) {
        break missingId;
      }

      id = R.id.i6;
      TextView summaryText1 = ViewBindings.findChildViewById(rootView, id);
      if (summaryText1 == null) {
        break missingId;
      }

      id = R.id.j6;
      TextView summaryText2 = ViewBindings.findChildViewById(rootView, id);
      if (summaryText2 == null) {
        break missingId;
      }

      id = R.id.k6;
      TextView summaryText3 = ViewBindings.findChildViewById(rootView, id);
      if (summaryText3 == null) {
        break missingId;
      }

      id = R.id.l6;
      TextView summaryText4 = ViewBindings.findChildViewById(rootView, id);
      if (summaryText4 == null) {
        break missingId;
      }

      id = R.id.m6;
      TextView summaryText5 = ViewBindings.findChildViewById(rootView, id);
      if (summaryText5 == null) {
        break missingId;
      }

      id = R.id.n6;
      TextView summaryText6 = ViewBindings.findChildViewById(rootView, id);
      if (summaryText6 == null) {
        break missingId;
      }

      id = R.id.o6;
      TextView summaryText7 = ViewBindings.findChildViewById(rootView, id);
      if (summaryText7 == null) {
        break missingId;
      }

      // summaryText8, summaryText9 and summaryText10 come from R.id.t6, R.id.B6 and R.id.D6, not
      // from ids that continue the run above. Adding a summary view needs both a lookup here and a
      // matching constructor argument.
      id = R.id.t6;
      TextView summaryText8 = ViewBindings.findChildViewById(rootView, id);
      if (summaryText8 == null) {
        break missingId;
      }

      id = R.id.B6;
      TextView summaryText9 = ViewBindings.findChildViewById(rootView, id);
      if (summaryText9 == null) {
        break missingId;
      }

      id = R.id.D6;
      TextView summaryText10 = ViewBindings.findChildViewById(rootView, id);
      if (summaryText10 == null) {
        break missingId;
      }

      id = R.id.k8;
      RelativeLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.l8;
      RelativeLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.m8;
      // findChildViewById is generic, so the declared View type accepts whatever view carries this
      // id without a cast.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups succeed; a root of
      // another type throws ClassCastException instead of the missing-view exception.
      return new FragmentCheckoutOverviewBinding((ConstraintLayout) rootView, primaryButton,
          secondaryButton, checkBox, card, firstErrorView, secondErrorView, firstLayout,
          secondLayout, progressBar, recyclerView, thirdLayout, ribbon, summaryText1,
          summaryText2, summaryText3, summaryText4, summaryText5, summaryText6, summaryText7,
          summaryText8, summaryText9, summaryText10, firstRow, secondRow, divider);
    }
    // Resolves the failed id to its resource name for the message; an id with no name makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
