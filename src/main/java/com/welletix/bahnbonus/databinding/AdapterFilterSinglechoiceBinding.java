/*
 * Binds a FrameLayout row holding a RadioButton and a TextView label, found by R.id.I4 and
 * R.id.W6. If either lookup fails, bind throws a NullPointerException naming the missing id's
 * resource name.
 */
package com.welletix.bahnbonus.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;

public final class AdapterFilterSinglechoiceBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final RadioButton radioButton;

  public final TextView label;

  private AdapterFilterSinglechoiceBinding(FrameLayout rootView,
      RadioButton radioButton, TextView label) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.label = label;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AdapterFilterSinglechoiceBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.I4;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.W6;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a missing child is reported first;
      // the label id R.id.W6 is the same one the multichoice row uses.
      return new AdapterFilterSinglechoiceBinding((FrameLayout) rootView, radioButton, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
