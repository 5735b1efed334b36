/*
 * Holds typed references to a LinearLayout-rooted layout that contains a title text and a
 * notification RecyclerView. inflate builds the tree detached, optionally adds it to the parent,
 * and calls bind. bind looks up the title first and then the list, and throws with the resource
 * name of whichever is missing first.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;

public final class FragmentUserNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView notificationList;

  @NonNull
  public final TextView titleText;

  private FragmentUserNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleText, @NonNull RecyclerView notificationList) {
    this.rootView = rootView;
    this.notificationList = notificationList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; a true attachToParent then requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.i0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserNotificationsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing ends the lookup.
    int id;
    // A missing view breaks out of this labeled block with id set to that view's ID, so the code
    // after the block can name it.
    missingId: {
      id = R.id.R3;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.j8;
      RecyclerView notificationList = ViewBindings.findChildViewById(rootView, id);
      if (notificationList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException
      // here.
      return new FragmentUserNotificationsBinding((LinearLayout) rootView, titleText,
          notificationList);
    }
    // For example, if the list is missing, id still holds R.id.j8 and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
