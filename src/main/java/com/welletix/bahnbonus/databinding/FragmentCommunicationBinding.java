/*
 * Binds R.layout.N, rooted at a FrameLayout, to seven children: a mail option and a push option
 * view with a TextView label each, a CommunicationMissingPushPermission view, a FrameLayout and a
 * NestedScrollView. inflate inflates the layout, attaches it only when asked, and calls bind. bind
 * casts the root first, resolves the children in order, and returns the binding. A child missing
 * from the tree ends bind with a NullPointerException naming that child's id.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.account.communication.CommunicationMail;
import com.welletix.bahnbonus.ui.account.communication.CommunicationMissingPushPermission;
import com.welletix.bahnbonus.ui.account.communication.CommunicationPush;

public final class FragmentCommunicationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout bottomLayout;

  /**
   * containerLayout is not looked up by id; bind passes the root FrameLayout for it, so it is the
   * same object that getRoot returns.
   */
  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final CommunicationMail mailOption;

  @NonNull
  public final TextView mailLabel;

  @NonNull
  public final CommunicationMissingPushPermission missingPushPermission;

  @NonNull
  public final CommunicationPush pushOption;

  @NonNull
  public final TextView pushLabel;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Exposed only through getRoot; it is shared with containerLayout.
   */
  @NonNull
  private final FrameLayout rootLayout;

  private FragmentCommunicationBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomLayout, @NonNull FrameLayout containerLayout,
      @NonNull CommunicationMail mailOption, @NonNull TextView mailLabel,
      @NonNull CommunicationMissingPushPermission missingPushPermission,
      @NonNull CommunicationPush pushOption, @NonNull TextView pushLabel,
      @NonNull NestedScrollView scrollView) {
    this.rootLayout = rootView;
    this.bottomLayout = bottomLayout;
    this.containerLayout = containerLayout;
    this.mailOption = mailOption;
    this.mailLabel = mailLabel;
    this.missingPushPermission = missingPushPermission;
    this.pushOption = pushOption;
    this.pushLabel = pushLabel;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentCommunicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves to build layout parameters even when the view is not attached; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.N, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunicationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the other lookups, this cast comes first, so a root that is not a FrameLayout
      // throws ClassCastException before any id is checked.
      FrameLayout frameLayout = (FrameLayout) rootView;

      // From here each id is stored before its lookup, so a break leaves id naming the missing
      // view.
      id = R.id.V0;
      CommunicationMail mailOption = ViewBindings.findChildViewById(rootView, id);
      if (mailOption == null) {
        break missingId;
      }

      id = R.id.W0;
      TextView mailLabel = ViewBindings.findChildViewById(rootView, id);
      if (mailLabel == null) {
        break missingId;
      }

      id = R.id.X0;
      CommunicationMissingPushPermission missingPushPermission =
          ViewBindings.findChildViewById(rootView, id);
      if (missingPushPermission == null) {
        break missingId;
      }

      id = R.id.d1;
      CommunicationPush pushOption = ViewBindings.findChildViewById(rootView, id);
      if (pushOption == null) {
        break missingId;
      }

      id = R.id.e1;
      TextView pushLabel = ViewBindings.findChildViewById(rootView, id);
      if (pushLabel == null) {
        break missingId;
      }

      // Only bottomLayout needs a lookup among the two FrameLayout fields; it comes from R.id.j3,
      // while containerLayout reuses the root.
      id = R.id.j3;
      FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.o8;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // frameLayout fills two arguments, the root and containerLayout, with bottomLayout between
      // them in the parameter list, so keep this order when editing.
      return new FragmentCommunicationBinding(frameLayout, bottomLayout, frameLayout, mailOption,
          mailLabel, missingPushPermission, pushOption, pushLabel, scrollView);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
