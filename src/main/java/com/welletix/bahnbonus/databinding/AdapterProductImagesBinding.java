/*
 * Wraps a layout whose root is itself a RemoteImageView, so rootView and secondImage refer to the
 * same view. inflate loads R.layout.q, attaches it to the parent only if asked, and delegates to
 * bind. bind needs no child lookups and only checks the root for null.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.image.RemoteImageView;

public final class AdapterProductImagesBinding implements ViewBinding {
  private final RemoteImageView rootView;

  public final RemoteImageView secondImage;

  private AdapterProductImagesBinding(RemoteImageView rootView,
      RemoteImageView secondImage) {
    this.rootView = rootView;
    this.secondImage = secondImage;
  }

  @Override
  public RemoteImageView getRoot() {
    return rootView;
  }

  public static AdapterProductImagesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.q, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdapterProductImagesBinding bind(View rootView) {
    // With no id lookup to fail, a null root is caught explicitly here rather than later inside a
    // cast or a getRoot caller.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException.
    RemoteImageView secondImage = (RemoteImageView) rootView;

    return new AdapterProductImagesBinding((RemoteImageView) rootView, secondImage);
  }
}
