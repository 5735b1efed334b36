/*
 * Gives typed access to three views of fragment_bonus_overview under a LinearLayout root. inflate
 * builds the tree and passes it to bind. bind looks up bonus_points_text, bonus_points_shimmer and
 * bonus_notifications_container in that order and throws with the first one that is absent. The
 * public fields are set only once all three are found, so they are never null.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.loading.ShimmerConstraintLayout;

/**
 * Implementing ViewBinding lets code typed on ViewBinding reach this layout's root through
 * getRoot.
 */
public final class FragmentBonusOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ShimmerConstraintLayout shimmerLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private FragmentBonusOverviewBinding(@NonNull LinearLayout rootView, @NonNull TextView textView,
      @NonNull ShimmerConstraintLayout shimmerLayout,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.textView = textView;
    this.shimmerLayout = shimmerLayout;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBonusOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only for layout params. If attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_bonus_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBonusOverviewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id on that view's id and breaks here. For example, a layout
    // without bonus_points_shimmer stops at the second check and reports that name.
    missingId: {
      id = R.id.bonus_points_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.bonus_points_shimmer;
      ShimmerConstraintLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.bonus_notifications_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new FragmentBonusOverviewBinding((LinearLayout) rootView, textView, shimmerLayout,
          fragmentContainer);
    }
    // Turns the numeric id into its resource name so the thrown message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
