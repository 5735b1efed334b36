/*
 * Binds a scrolling screen whose NestedScrollView root contains a ConstraintLayout with an error
 * view, a remote image, a title, a progress bar, a nested list and a Barrier. inflate builds the
 * tree from R.layout.z and passes it to bind. bind casts the root first and then resolves the
 * seven children in a fixed order. The first one not found ends the lookup with a
 * NullPointerException that names its resource. scrollView and the private rootView hold the same
 * object.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.EmbeddedErrorView;
import com.welletix.bahnbonus.ui.widget.NestedRecyclerView;
import com.welletix.bahnbonus.ui.widget.image.RemoteImageView;

public final class FragmentAboutStatuslevelBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout constraintContent;

  @NonNull
  public final EmbeddedErrorView errorView;

  @NonNull
  public final RemoteImageView remoteImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedRecyclerView recyclerView;

  @NonNull
  public final Barrier barrier;

  private FragmentAboutStatuslevelBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView scrollView, @NonNull ConstraintLayout constraintContent,
      @NonNull EmbeddedErrorView errorView, @NonNull RemoteImageView remoteImage,
      @NonNull TextView title, @NonNull ProgressBar progressBar,
      @NonNull NestedRecyclerView recyclerView, @NonNull Barrier barrier) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.constraintContent = constraintContent;
    this.errorView = errorView;
    this.remoteImage = remoteImage;
    this.title = title;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.barrier = barrier;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutStatuslevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned in place of the parent, and attaching happens only on request, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutStatuslevelBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException before any missing child is reported.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.g1;
      // The lookup returns null when no descendant carries the id, and that null is what drives
      // the break below.
      ConstraintLayout constraintContent = ViewBindings.findChildViewById(rootView, id);
      if (constraintContent == null) {
        break missingId;
      }

      id = R.id.I1;
      EmbeddedErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.R2;
      RemoteImageView remoteImage = ViewBindings.findChildViewById(rootView, id);
      if (remoteImage == null) {
        break missingId;
      }

      id = R.id.S2;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.l3;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.F5;
      NestedRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A Barrier is a ConstraintLayout helper view, yet it must be present in the tree like the
      // others or binding fails.
      id = R.id.n7;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as scrollView, so both refer
      // to the same view.
      return new FragmentAboutStatuslevelBinding((NestedScrollView) rootView, scrollView,
          constraintContent, errorView, remoteImage, title, progressBar, recyclerView, barrier);
    }
    // Only the first missing id is named. For example, if R.id.R2 and R.id.F5 are both absent, the
    // lookup stops at R.id.R2, and R.id.F5 is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
