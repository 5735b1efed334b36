/*
 * Gives typed, non-null access to fifteen views of the inflated layout under a FrameLayout root.
 * inflate creates the tree and hands it to bind. bind looks the ids up one by one in a fixed
 * order, then either builds the binding through the private constructor or throws with the first
 * id it could not find. Callers then use the public fields and reach the tree through getRoot.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.DetailsWebView;
import com.welletix.bahnbonus.ui.widget.EmbeddedErrorView;
import com.welletix.bahnbonus.ui.widget.image.GradientRemoteImageView;
import com.welletix.bahnbonus.ui.widget.image.RibbonWidget;

/**
 * Typed view holder for R.layout.E, the benefit details screen.
 */
public final class FragmentBenefitDetailsBinding implements ViewBinding {
  /**
   * The root passed to bind. It stays private and is exposed only through getRoot, which narrows
   * the ViewBinding return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Like every public field here, this is set exactly once by the private constructor. Only bind
   * calls that constructor, after each lookup has succeeded, so callers need no null checks.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EmbeddedErrorView errorView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final GradientRemoteImageView gradientImageView;

  @NonNull
  public final RibbonWidget ribbonWidget;

  @NonNull
  public final DetailsWebView detailsWebView;

  @NonNull
  public final LinearLayout secondaryLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * bind looks this up last, so a missing scroll_view is reported only when all fourteen earlier
   * views were present.
   */
  @NonNull
  public final NestedScrollView scrollView;

  private FragmentBenefitDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout,
      @NonNull ProgressBar progressBar,
      @NonNull EmbeddedErrorView errorView,
      @NonNull TextView textView1,
      @NonNull TextView textView2,
      @NonNull TextView textView3,
      @NonNull TextView textView4,
      @NonNull TextView textView6,
      @NonNull TextView textView7,
      @NonNull GradientRemoteImageView gradientImageView,
      @NonNull RibbonWidget ribbonWidget,
      @NonNull DetailsWebView detailsWebView,
      @NonNull LinearLayout secondaryLayout,
      @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.errorView = errorView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.gradientImageView = gradientImageView;
    this.ribbonWidget = ribbonWidget;
    this.detailsWebView = detailsWebView;
    this.secondaryLayout = secondaryLayout;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Returns bind's result, so a layout that lacks any required id throws here too. With
   * attachToParent true the parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static FragmentBenefitDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to that
    // parent while the root stays detached until the explicit addView below.
    View root = inflater.inflate(R.layout.E, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBenefitDetailsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each moment, so after a break it still names the view that
    // was missing.
    int id;
    // Labeled block: each failed lookup breaks out to the throw that follows it. The only normal
    // exit is returning a complete binding.
    missingId: {
      id = R.id.content_layout;
      // findChildViewById searches the views below rootView, not rootView itself. It returns null
      // if the id is absent or if rootView is not a ViewGroup.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The generic result is cast to ProgressBar on assignment. A view with this id but of
      // another class therefore throws ClassCastException instead of reaching the break.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Example: if both error_view and text_view1 are absent, this check breaks first with id =
      // R.id.error_view, so only error_view appears in the message.
      id = R.id.error_view;
      EmbeddedErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.text_view1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.text_view2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.text_view3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.text_view4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.text_view6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.text_view7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.gradient_image_view;
      GradientRemoteImageView gradientImageView = ViewBindings.findChildViewById(rootView, id);
      if (gradientImageView == null) {
        break missingId;
      }

      id = R.id.ribbon_widget;
      RibbonWidget ribbonWidget = ViewBindings.findChildViewById(rootView, id);
      if (ribbonWidget == null) {
        break missingId;
      }

      id = R.id.details_web_view;
      DetailsWebView detailsWebView = ViewBindings.findChildViewById(rootView, id);
      if (detailsWebView == null) {
        break missingId;
      }

      id = R.id.secondary_layout;
      LinearLayout secondaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast only after all lookups. A root that is not a FrameLayout throws
      // ClassCastException here.
      return new FragmentBenefitDetailsBinding((FrameLayout) rootView, contentLayout, progressBar,
          errorView, textView1, textView2, textView3, textView4, textView6, textView7,
          gradientImageView, ribbonWidget, detailsWebView, secondaryLayout, recyclerView,
          scrollView);
    }
    // getResourceName yields a package:type/entry string, so the message shows the missing id's
    // readable name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
