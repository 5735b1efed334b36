/*
 * Declares typed handles for the points dashboard layout's views and a fragment variable, and
 * leaves the binding logic to a subclass. The static inflate methods ask the data binding library
 * to inflate the layout and build the concrete binding. That subclass's constructor passes each
 * view found in the inflated tree to the protected constructor here, which stores it in a final
 * field. The fragment is supplied afterwards through setFragment, which the subclass implements.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.dashboard.rewardpoints.DashboardPointsFragment;
import com.google.android.material.card.MaterialCardView;

public abstract class FragmentDashboardPointsBinding extends ViewDataBinding {
  public final Barrier barrier;

  public final MaterialCardView bonusCard;

  public final MaterialCardView detailsCard;

  public final ImageView arrowIcon;

  public final ImageView coinIcon;

  public final ImageView chevronIcon;

  public final ImageView logoIcon;

  public final ImageView badgeIcon;

  public final ImageView starIcon;

  public final TextView titleText;

  public final TextView pointsText;

  public final TextView dateText;

  public final TextView labelText;

  public final TextView valueText;

  public final ImageView statusIcon;

  public final ImageView statusDeckStripes;

  public final MaterialCardView statusCard;

  public final ConstraintLayout rootLayout;

  /**
   * Fragment that click handling reaches; it is null until setFragment is called, and the subclass
   * reads it at the moment of each click rather than when listeners are installed.
   */
  protected DashboardPointsFragment mFragment;

  /**
   * Arguments come in a different order from the field declarations, so a subclass must match each
   * view to its parameter by name and type; _localFieldCount is passed through unchanged to the
   * library.
   */
  protected FragmentDashboardPointsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView statusIcon, MaterialCardView bonusCard, Barrier barrier,
      MaterialCardView statusCard, MaterialCardView detailsCard, ImageView arrowIcon, ImageView coinIcon,
      ImageView chevronIcon, ImageView logoIcon, ImageView badgeIcon, ImageView starIcon, TextView titleText,
      TextView pointsText, TextView dateText, TextView labelText, TextView valueText, ImageView statusDeckStripes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.statusIcon = statusIcon;
    this.bonusCard = bonusCard;
    this.barrier = barrier;
    this.statusCard = statusCard;
    this.detailsCard = detailsCard;
    this.arrowIcon = arrowIcon;
    this.coinIcon = coinIcon;
    this.chevronIcon = chevronIcon;
    this.logoIcon = logoIcon;
    this.badgeIcon = badgeIcon;
    this.starIcon = starIcon;
    this.titleText = titleText;
    this.pointsText = pointsText;
    this.dateText = dateText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.statusDeckStripes = statusDeckStripes;
  }

  public abstract void setFragment(DashboardPointsFragment fragment);

  /**
   * Uses the library's default binding component, which is null unless the app has set one.
   */
  public static FragmentDashboardPointsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given and nothing is attached, so the caller has to place the returned binding's
   * root view into its own container.
   */
  public static FragmentDashboardPointsBinding inflate(LayoutInflater inflater, Object component) {
    return (FragmentDashboardPointsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.P, null, false, component);
  }
}
