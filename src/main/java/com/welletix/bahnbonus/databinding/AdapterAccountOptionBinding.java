/*
 * Holds typed references to the views of one row layout: a RelativeLayout root, two image views
 * and a text view. inflate loads R.layout.i, attaches it to the parent only if asked, and passes
 * the inflated view to bind. bind looks up each required child by id and throws if any is absent.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;

public final class AdapterAccountOptionBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView firstIcon;

  public final ImageView secondIcon;

  public final RelativeLayout container;

  public final TextView title;

  private AdapterAccountOptionBinding(RelativeLayout rootView,
      ImageView firstIcon, ImageView secondIcon, RelativeLayout container,
      TextView title) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.container = container;
    this.title = title;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AdapterAccountOptionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards makes the inflated view
    // itself the return value, rather than the parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.i, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdapterAccountOptionBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of the labeled block leaves id
    // naming the first missing view; if R.id.M2 is found but R.id.P2 is not, the message names P2.
    missingId: {
      id = R.id.M2;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.P2;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      // The root itself serves as container, so container and getRoot return the same view.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.M6;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AdapterAccountOptionBinding((RelativeLayout) rootView, firstIcon, secondIcon,
          container, title);
    }
    // Reached only by a break; getResourceName turns the numeric id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
