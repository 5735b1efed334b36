/*
 * Holds typed references to a layout rooted at a ConstraintLayout: a toolbar, an action button,
 * two image views, an auto-hiding text, a recycler view, a date text, two guidelines and a
 * barrier. No inflate method is defined, so callers inflate the layout themselves and pass its
 * root to bind. bind resolves each required view in a fixed order and either returns the instance
 * or throws with the resource name of the first missing ID. The root and contentLayout are the
 * same object, and the fields are final.
 */
package com.welletix.bahnbonus.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.textview.AutoHiddenIfEmptyTextView;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentUserNotificationDetailsBinding implements ViewBinding {
  /**
   * The value returned by getRoot; bind passes the same view as contentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView dateText;

  /**
   * The declared type is the project's AutoHiddenIfEmptyTextView, so the lookup in bind expects
   * that class, not a plain TextView.
   */
  @NonNull
  public final AutoHiddenIfEmptyTextView emptyText;

  /**
   * The guidelines and the barrier are layout helpers held so callers can adjust constraints; they
   * are looked up like any other required view.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RecyclerView notificationList;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView secondIconView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The parameter order follows bind's lookup sequence; every argument is stored without change.
   */
  private FragmentUserNotificationDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialToolbar toolbar, @NonNull Button actionButton,
      @NonNull ImageView iconView, @NonNull ConstraintLayout contentLayout,
      @NonNull AutoHiddenIfEmptyTextView emptyText, @NonNull ImageView secondIconView,
      @NonNull RecyclerView notificationList, @NonNull TextView dateText,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd,
      @NonNull Barrier barrier) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.contentLayout = contentLayout;
    this.dateText = dateText;
    this.emptyText = emptyText;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.iconView = iconView;
    this.notificationList = notificationList;
    this.actionButton = actionButton;
    this.secondIconView = secondIconView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The caller must supply a root that is a ConstraintLayout, since it is cast to that type twice
   * below.
   */
  @NonNull
  public static FragmentUserNotificationDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing ends the lookup.
    int id;
    // Any null lookup breaks out of this labeled block, skipping the return, with id holding the
    // ID that failed.
    missingId: {
      id = R.id.m7;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.X7;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.Y7;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The content layout is the root itself, so this step needs no ID and cannot break out.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.Z7;
      AutoHiddenIfEmptyTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.a8;
      ImageView secondIconView = ViewBindings.findChildViewById(rootView, id);
      if (secondIconView == null) {
        break missingId;
      }

      id = R.id.b8;
      RecyclerView notificationList = ViewBindings.findChildViewById(rootView, id);
      if (notificationList == null) {
        break missingId;
      }

      id = R.id.c8;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The guidelines are required too, so a layout missing either one fails here, just like a
      // missing visible view.
      id = R.id.d8;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.e8;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.f8;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      return new FragmentUserNotificationDetailsBinding((ConstraintLayout) rootView, toolbar,
          actionButton, iconView, contentLayout, emptyText, secondIconView, notificationList,
          dateText, guidelineStart, guidelineEnd, barrier);
    }
    // Converts the failed ID to its resource name for the message. For example, if the barrier is
    // absent, id still holds R.id.f8 and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
