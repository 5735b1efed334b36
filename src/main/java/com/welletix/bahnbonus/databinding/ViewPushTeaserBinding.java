/*
 * Binds a teaser whose views a layout places into an existing parent: a close ImageButton, a
 * Guideline, an ImageView, a ConstraintLayout, and title and body TextViews. inflate inflates
 * R.layout.K0 straight into parent and binds parent, so the caller's ViewGroup is the root. bind
 * finds the six children in a fixed order and passes them to the private constructor.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;

public final class ViewPushTeaserBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView teaserImage;

  @NonNull
  public final ConstraintLayout teaserLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView bodyText;

  private ViewPushTeaserBinding(@NonNull View rootView, @NonNull ImageButton closeButton,
      @NonNull Guideline guideline, @NonNull ImageView teaserImage,
      @NonNull ConstraintLayout teaserLayout, @NonNull TextView titleText,
      @NonNull TextView bodyText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.guideline = guideline;
    this.teaserImage = teaserImage;
    this.teaserLayout = teaserLayout;
    this.titleText = titleText;
    this.bodyText = bodyText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPushTeaserBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because parent is both the attach target and the root given to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.K0, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPushTeaserBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order R, x2, C2, G4, N5, k7, each storing its ID in id first, so the
    // exception names the earliest missing view. If only G4 is absent, three lookups succeed and
    // the message names G4.
    missingId: {
      id = R.id.R;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.x2;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.C2;
      ImageView teaserImage = ViewBindings.findChildViewById(rootView, id);
      if (teaserImage == null) {
        break missingId;
      }

      id = R.id.G4;
      // teaserLayout is looked up as a child like the others rather than taken from the root, so
      // it must be a descendant of parent.
      ConstraintLayout teaserLayout = ViewBindings.findChildViewById(rootView, id);
      if (teaserLayout == null) {
        break missingId;
      }

      id = R.id.N5;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.k7;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // rootView goes in uncast, since it is whatever parent view inflate received.
      return new ViewPushTeaserBinding(rootView, closeButton, guideline, teaserImage, teaserLayout,
          titleText, bodyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
