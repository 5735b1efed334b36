/*
 * Binds an account screen with a NestedScrollView root that contains a button, two nested lists
 * and a TextView. inflate builds the tree from R.layout.B and passes it to bind. bind looks up the
 * four children in order and stops at the first one missing. The root is then cast and reused as
 * scrollView, so the root and that field share one object.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.NestedRecyclerView;

public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final NestedRecyclerView firstList;

  @NonNull
  public final NestedRecyclerView secondList;

  @NonNull
  public final TextView text;

  @NonNull
  public final NestedScrollView scrollView;

  private FragmentAccountBinding(@NonNull NestedScrollView rootView, @NonNull Button button,
      @NonNull NestedRecyclerView firstList, @NonNull NestedRecyclerView secondList,
      @NonNull TextView text, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.button = button;
    this.firstList = firstList;
    this.secondList = secondList;
    this.text = text;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new root is returned rather than the parent, and attaching is done by hand, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.B, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The lookup order sets which id the error names when several children are missing.
      id = R.id.f0;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The two lists share one type, so only their ids, R.id.O4 and R.id.P4, decide which field
      // each view lands in.
      id = R.id.O4;
      NestedRecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = R.id.P4;
      NestedRecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = R.id.h7;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Unlike FragmentAboutStatuslevelBinding, this cast comes after all lookups, so a wrong root
      // type shows up as ClassCastException only when every child was found.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      return new FragmentAccountBinding((NestedScrollView) rootView, button, firstList, secondList,
          text, scrollView);
    }
    // For example, if R.id.f0 resolves but R.id.O4 does not, the message names R.id.O4, and
    // R.id.P4 and R.id.h7 are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
