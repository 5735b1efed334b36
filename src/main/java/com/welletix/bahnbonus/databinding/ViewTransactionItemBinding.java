/*
 * Declares the data-binding type for the layout R.layout.N0, with seven view fields: an icon,
 * three TextViews, a PointsTextView and two ConstraintLayouts. The class is abstract, so a
 * concrete subclass such as ViewTransactionItemBindingImpl supplies the views through the
 * protected constructor and implements the rebinding hooks.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.textview.PointsTextView;

public abstract class ViewTransactionItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView date;

  @NonNull
  public final PointsTextView points;

  @NonNull
  public final TextView amount;

  /**
   * In ViewTransactionItemBindingImpl this field receives the layout root, bindings[0].
   */
  @NonNull
  public final ConstraintLayout content;

  /**
   * Despite its name, this field is not the layout root; the Impl fills it with the view mapped to
   * index 1, which is R.id.p7.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the Impl passes 0.
   */
  protected ViewTransactionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView title, TextView date, PointsTextView points, TextView amount,
      ConstraintLayout content, ConstraintLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
    this.date = date;
    this.points = points;
    this.amount = amount;
    this.content = content;
    this.root = root;
  }

  @NonNull
  public static ViewTransactionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, so callers that do not set one get the same
    // result as the four-argument form with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewTransactionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.N0 and asks the data-binding mapper for the concrete
    // binding of that layout. Its generic return type means a mismatched mapping would fail as a
    // ClassCastException at this return.
    return ViewDataBinding.inflateInternal(inflater, R.layout.N0, root, attachToRoot, component);
  }
}
