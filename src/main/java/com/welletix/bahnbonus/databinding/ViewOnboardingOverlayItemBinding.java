/*
 * Declares a data binding that exposes one ImageView, overlayImage. Both inflate overloads go
 * through ViewDataBinding.inflateInternal with R.layout.H0. The three-argument form supplies
 * DataBindingUtil's default component, and a concrete subclass fills overlayImage through the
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

public abstract class ViewOnboardingOverlayItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView overlayImage;

  protected ViewOnboardingOverlayItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView overlayImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.overlayImage = overlayImage;
  }

  @NonNull
  public static ViewOnboardingOverlayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default component, which is null if none was set on DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewOnboardingOverlayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ViewOnboardingOverlayItemBinding>inflateInternal(inflater, R.layout.H0, parent, attachToParent, component);
  }
}
