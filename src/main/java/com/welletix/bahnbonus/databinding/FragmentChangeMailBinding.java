/*
 * Wraps a view that is already inflated: bind finds validatable_text_field, action_button and
 * loading_view beneath the root and throws with the resource name of the first one missing. There
 * is no inflate method, so the caller inflates the layout itself and passes in its root, which
 * must be a LinearLayout for the cast in bind.
 */
package com.welletix.bahnbonus.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.input.ValidatableTextField;

/**
 * Holds the change-mail sheet's text field, save button and loading view. Instances come only from
 * bind.
 */
public final class FragmentChangeMailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Matched by id and cast on assignment, so a view of another class with this id throws
   * ClassCastException.
   */
  @NonNull
  public final ValidatableTextField validatableTextField;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ProgressBar loadingView;

  private FragmentChangeMailBinding(@NonNull LinearLayout rootView,
      @NonNull ValidatableTextField validatableTextField, @NonNull Button actionButton,
      @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.validatableTextField = validatableTextField;
    this.actionButton = actionButton;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeMailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.validatable_text_field;
      ValidatableTextField validatableTextField = ViewBindings.findChildViewById(rootView, id);
      if (validatableTextField == null) {
        break missingId;
      }

      // Example: when validatable_text_field is present but action_button is not, this check
      // breaks with id = R.id.action_button, and loading_view is never looked up.
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Builds the binding only after all three views were found.
      return new FragmentChangeMailBinding((LinearLayout) rootView, validatableTextField,
          actionButton, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
