/*
 * Declares the abstract data-binding type for a layout with a RelativeLayout container, a
 * RibbonWidget and a TextView; a subclass constructor supplies the view references. Both inflate
 * overloads go through ViewDataBinding.inflateInternal with R.layout.t, no parent and no attach.
 * The shorter overload uses DataBindingUtil's default component.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.image.RibbonWidget;

public abstract class BonusPointsStatusRibbonLineBinding extends ViewDataBinding {
  public final RelativeLayout container;

  public final RibbonWidget ribbon;

  public final TextView text;

  /**
   * _localFieldCount is passed straight to the superclass; the implementation in this package
   * passes 0, because it observes no fields.
   */
  protected BonusPointsStatusRibbonLineBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RibbonWidget ribbon, RelativeLayout container, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ribbon = ribbon;
    this.container = container;
    this.text = text;
  }

  public static BonusPointsStatusRibbonLineBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static BonusPointsStatusRibbonLineBinding inflate(LayoutInflater inflater,
      Object component) {
    // With a null parent and attach set to false, the inflated layout is returned unattached, and
    // the caller must add it to a hierarchy.
    return ViewDataBinding.inflateInternal(inflater, R.layout.t, null, false, component);
  }
}
