/*
 * Binds a FrameLayout row holding a CheckBox and a TextView label, found by R.id.L0 and R.id.W6.
 * If either lookup fails, bind throws a NullPointerException naming the missing id's resource
 * name.
 */
package com.welletix.bahnbonus.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;

public final class AdapterFilterMultichoiceBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final CheckBox checkBox;

  public final TextView label;

  private AdapterFilterMultichoiceBinding(FrameLayout rootView,
      CheckBox checkBox, TextView label) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.label = label;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AdapterFilterMultichoiceBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.L0;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.W6;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a missing child is reported before
      // a wrong root type would be.
      return new AdapterFilterMultichoiceBinding((FrameLayout) rootView, checkBox, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
