/*
 * Holds the FAQ list layout's root and its RecyclerView: inflate creates the view tree, and bind
 * checks that the list view exists before building the binding.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;

public final class FragmentFaqListBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout faqContainer;

  public final RecyclerView faqRecyclerView;

  private FragmentFaqListBinding(LinearLayout rootView,
      RecyclerView faqRecyclerView, LinearLayout faqContainer) {
    this.rootView = rootView;
    this.faqContainer = faqContainer;
    this.faqRecyclerView = faqRecyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentFaqListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the new root rather than the parent, which
    // bind needs; the root is added by hand when asked, so parent must then be non-null.
    View root = inflater.inflate(R.layout.R, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFaqListBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.L4;
      // If the RecyclerView is absent, control leaves the labelled block and reaches the throw
      // below, which reports the id's resource name.
      RecyclerView faqRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (faqRecyclerView == null) {
        break missingId;
      }

      // The root also serves as faqContainer, so both fields hold one view; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout faqContainer = (LinearLayout) rootView;

      return new FragmentFaqListBinding((LinearLayout) rootView, faqRecyclerView, faqContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
