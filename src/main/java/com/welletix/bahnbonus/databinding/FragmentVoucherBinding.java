/*
 * Wraps the voucher screen layout and keeps typed references to its header, logo, footer, pulse
 * image, deck overlay and components container, so callers can reach them without repeated
 * lookups. inflate builds the view tree detached, attaches it to the parent only on request, then
 * hands it to bind. bind resolves each child by ID in a fixed order and constructs the binding
 * only when every lookup succeeds. The fields never change after construction, and the root and
 * contentLayout refer to the same LinearLayout.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;

public final class FragmentVoucherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ImageView footerIcon;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView pulse;

  @NonNull
  public final ImageView voucherDeckOverlay;

  @NonNull
  public final LinearLayout componentsContainer;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees that every
   * argument is a non-null view from the same tree.
   */
  private FragmentVoucherBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull ImageView logoImage,
      @NonNull LinearLayout contentLayout, @NonNull ConstraintLayout footerLayout,
      @NonNull ImageView footerIcon, @NonNull TextView footerText, @NonNull ImageView pulse,
      @NonNull ImageView voucherDeckOverlay, @NonNull LinearLayout componentsContainer) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.logoImage = logoImage;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.footerIcon = footerIcon;
    this.footerText = footerText;
    this.pulse = pulse;
    this.voucherDeckOverlay = voucherDeckOverlay;
    this.componentsContainer = componentsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from the
    // parent while leaving the view detached. Attaching happens only in the next step, so the view
    // is added to the parent once at most.
    View root = inflater.inflate(R.layout.j0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoucherBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the ID that failed. For
    // example, if f1 and D4 resolve but F8 does not, the exception names F8's resource.
    missingId: {
      id = R.id.f1;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.D4;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // The root itself serves as contentLayout instead of being searched for. The cast throws
      // ClassCastException if the root is not a LinearLayout, and contentLayout ends up identical
      // to getRoot().
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.F8;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.G8;
      ImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerIcon == null) {
        break missingId;
      }

      id = R.id.I8;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.pulse;
      ImageView pulse = ViewBindings.findChildViewById(rootView, id);
      if (pulse == null) {
        break missingId;
      }

      id = R.id.voucher_deck_overlay;
      ImageView voucherDeckOverlay = ViewBindings.findChildViewById(rootView, id);
      if (voucherDeckOverlay == null) {
        break missingId;
      }

      id = R.id.components_container;
      LinearLayout componentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (componentsContainer == null) {
        break missingId;
      }

      return new FragmentVoucherBinding((LinearLayout) rootView, headerLayout, logoImage,
          contentLayout, footerLayout, footerIcon, footerText, pulse, voucherDeckOverlay,
          componentsContainer);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
