/*
 * Declares a data binding that exposes one ImageView, screenImage. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.I0. The three-argument form passes
 * DataBindingUtil's default component, and a concrete subclass sets screenImage through the
 * protected constructor.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welletix.bahnbonus.R;

public abstract class ViewOnboardingScreenItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView screenImage;

  protected ViewOnboardingScreenItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView screenImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.screenImage = screenImage;
  }

  @NonNull
  public static ViewOnboardingScreenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewOnboardingScreenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The component argument is passed through unchanged, so a caller can bind with a component
    // other than DataBindingUtil's default.
    return ViewDataBinding.<ViewOnboardingScreenItemBinding>inflateInternal(inflater, R.layout.I0, parent, attachToParent, component);
  }
}
