/*
 * Declares the typed view fields of a data-binding layout: a card, two dividers, nine forecast
 * text views, a root constraint layout and a nested loading binding. Subclasses supply the views
 * through the protected constructor, which passes the binding component, root and observed-field
 * count up to ViewDataBinding. Both inflate methods end in ViewDataBinding.inflateInternal with
 * the same layout resource; the shorter one fills in the default binding component.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welletix.bahnbonus.R;
import com.google.android.material.card.MaterialCardView;

public abstract class FragmentStatusoverviewForecastBinding extends ViewDataBinding {
  /**
   * Fields are public and final, so callers read the views directly; the concrete subclass decides
   * which mapped view fills each one.
   */
  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final MaterialCardView forecastCard;

  @NonNull
  public final TextView forecastText1;

  @NonNull
  public final TextView forecastText2;

  @NonNull
  public final TextView forecastText3;

  @NonNull
  public final TextView forecastText4;

  @NonNull
  public final TextView forecastText5;

  @NonNull
  public final TextView forecastText6;

  @NonNull
  public final TextView forecastText7;

  @NonNull
  public final TextView forecastText8;

  @NonNull
  public final TextView forecastText9;

  /**
   * A nested binding for the loading layout, exposed as an object rather than a view.
   */
  @NonNull
  public final LoadingStatusoverviewForecastBinding loadingBinding;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields it must track for this
   * layout.
   */
  protected FragmentStatusoverviewForecastBinding(Object _bindingComponent, View _root,
      int _localFieldCount, @NonNull ConstraintLayout rootLayout, @NonNull View dividerBottom,
      @NonNull View dividerTop, @NonNull MaterialCardView forecastCard,
      @NonNull LoadingStatusoverviewForecastBinding loadingBinding,
      @NonNull TextView forecastText1,
      @NonNull TextView forecastText2, @NonNull TextView forecastText3,
      @NonNull TextView forecastText4, @NonNull TextView forecastText5,
      @NonNull TextView forecastText6, @NonNull TextView forecastText7,
      @NonNull TextView forecastText8, @NonNull TextView forecastText9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.forecastCard = forecastCard;
    this.loadingBinding = loadingBinding;
    this.forecastText1 = forecastText1;
    this.forecastText2 = forecastText2;
    this.forecastText3 = forecastText3;
    this.forecastText4 = forecastText4;
    this.forecastText5 = forecastText5;
    this.forecastText6 = forecastText6;
    this.forecastText7 = forecastText7;
    this.forecastText8 = forecastText8;
    this.forecastText9 = forecastText9;
  }

  @NonNull
  public static FragmentStatusoverviewForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil has registered as the default, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStatusoverviewForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout, optionally attaches it to root, and returns the binding
    // that data binding creates for that layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.f0, root, attachToRoot, bindingComponent);
  }
}
