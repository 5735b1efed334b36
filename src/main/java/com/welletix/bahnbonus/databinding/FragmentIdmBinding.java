/*
 * Binds a layout holding a toolbar, buttons, texts, a progress bar and a group under a
 * ConstraintLayout root. bind looks up twelve child views in a fixed order and, at the first one
 * not found, leaves the labelled block and throws a NullPointerException naming that id. inflate
 * inflates unattached, optionally adds the root to the parent, then calls bind. The root itself
 * also fills footerLayout.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.textview.AutoHiddenIfEmptyTextView;
import com.google.android.material.button.MaterialButton;

public final class FragmentIdmBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button submitButton;

  public final MaterialButton cancelButton;

  /**
   * Same view as rootView: bind passes the cast root for both.
   */
  public final ConstraintLayout footerLayout;

  public final ConstraintLayout contentLayout;

  public final TextView headlineText;

  public final TextView subtitleText;

  public final AutoHiddenIfEmptyTextView messageText;

  public final Group contentGroup;

  public final ProgressBar progressBar;

  public final TextView labelText;

  public final TextView valueText;

  public final TextView hintText;

  public final Toolbar toolbar;

  /**
   * Parameters differ from the field order; footerLayout comes last and receives the root.
   */
  private FragmentIdmBinding(ConstraintLayout rootView, Button submitButton,
      MaterialButton cancelButton, ConstraintLayout contentLayout, TextView headlineText,
      TextView subtitleText, AutoHiddenIfEmptyTextView messageText,
      Group contentGroup, ProgressBar progressBar, TextView labelText,
      TextView valueText, TextView hintText, Toolbar toolbar,
      ConstraintLayout footerLayout) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.cancelButton = cancelButton;
    this.footerLayout = footerLayout;
    this.contentLayout = contentLayout;
    this.headlineText = headlineText;
    this.subtitleText = subtitleText;
    this.messageText = messageText;
    this.contentGroup = contentGroup;
    this.progressBar = progressBar;
    this.labelText = labelText;
    this.valueText = valueText;
    this.hintText = hintText;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentIdmBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the new root, not parent, is what bind receives; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.T, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentIdmBinding bind(View rootView) {
    int id;
    missingId: {
      // Each lookup assigns id before searching, so after a break id still holds the first view
      // not found; for example, if the view with R.id.l0 is absent, the exception names that
      // resource and the ten lookups after it never run.
      id = R.id.c0;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.l0;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.h1;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.r1;
      TextView headlineText = ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      id = R.id.s1;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.M1;
      AutoHiddenIfEmptyTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.w2;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.l3;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.O5;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.P5;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.k7;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.m7;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      ConstraintLayout footerLayout = (ConstraintLayout) rootView;

      // The root appears twice, once as rootView and once as the footerLayout field.
      return new FragmentIdmBinding(footerLayout, submitButton, cancelButton,
          contentLayout, headlineText, subtitleText, messageText, contentGroup,
          progressBar, labelText, valueText, hintText, toolbar, footerLayout);
    }
    // Reached only through a break; the message carries the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
