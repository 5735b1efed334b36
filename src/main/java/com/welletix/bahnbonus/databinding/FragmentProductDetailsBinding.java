/*
 * Gives typed access to the R.layout.Z view tree: a NestedScrollView root with twenty children
 * looked up by ID, among them a banderole, two buttons, several text views, two kinds of pager, a
 * pager indicator and a web view. inflate builds the tree and calls bind, which looks up the
 * children one by one in a fixed order. The holder is constructed only when every lookup succeeds.
 * Any miss aborts the whole bind with a NullPointerException naming the first absent ID, so no
 * partial holder is returned.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.ui.widget.DetailsWebView;
import com.welletix.bahnbonus.ui.widget.EmbeddedErrorView;
import com.welletix.bahnbonus.ui.widget.image.BanderoleView;
import com.welletix.bahnbonus.ui.widget.image.RibbonWidget;
import com.welletix.bahnbonus.ui.widget.pager.ViewPagerIndicator;

public final class FragmentProductDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * First child looked up, so its absence is reported ahead of any other missing view.
   */
  @NonNull
  public final BanderoleView banderole;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final EmbeddedErrorView errorView;

  /**
   * Unlike in FragmentProductBinding, contentLayout here is a child found by R.id.a3, not the
   * root.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Found by R.id.l3, the same ID the product and product-category layouts use for their progress
   * bars.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RibbonWidget ribbon;

  /**
   * Same object as rootView; bind assigns the root to it rather than looking up a child.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView validityText;

  @NonNull
  public final TextView conditionsText;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView footerText;

  /**
   * Both this ViewPager and the ViewPager2 below are required: bind fails if either R.id.A8 or
   * R.id.C8 is absent from the layout.
   */
  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ViewPager2 viewPager2;

  @NonNull
  public final ViewPagerIndicator pagerIndicator;

  @NonNull
  public final DetailsWebView webView;

  /**
   * Private, so instances come only from bind, which passes each looked-up child only after its
   * null check.
   */
  private FragmentProductDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull BanderoleView banderole, @NonNull Button primaryButton,
      @NonNull Button secondaryButton, @NonNull LinearLayout infoLayout,
      @NonNull EmbeddedErrorView errorView, @NonNull RelativeLayout contentLayout,
      @NonNull ProgressBar progressBar, @NonNull RibbonWidget ribbon,
      @NonNull NestedScrollView scrollView, @NonNull TextView titleText,
      @NonNull TextView priceText, @NonNull TextView subtitleText,
      @NonNull TextView descriptionText, @NonNull TextView validityText,
      @NonNull TextView conditionsText, @NonNull TextView pointsText,
      @NonNull TextView footerText, @NonNull ViewPager viewPager, @NonNull ViewPager2 viewPager2,
      @NonNull ViewPagerIndicator pagerIndicator, @NonNull DetailsWebView webView) {
    this.rootView = rootView;
    this.banderole = banderole;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.infoLayout = infoLayout;
    this.errorView = errorView;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.ribbon = ribbon;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.priceText = priceText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.validityText = validityText;
    this.conditionsText = conditionsText;
    this.pointsText = pointsText;
    this.footerText = footerText;
    this.viewPager = viewPager;
    this.viewPager2 = viewPager2;
    this.pagerIndicator = pagerIndicator;
    this.webView = webView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so parent only supplies layout parameters during inflation; addView
    // then attaches the root, and with attachToParent true a null parent throws before bind runs.
    View root = inflater.inflate(R.layout.Z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow the order G, h0, i0, Y2, Z2, a3, l3, T4, M5, R5, H6, I6, c7, d7, e7, g7,
      // A8, C8, D8, M8; if both h0 and M8 are missing, only h0's name reaches the exception,
      // because the block is left at the first miss.
      id = R.id.G;
      BanderoleView banderole = ViewBindings.findChildViewById(rootView, id);
      if (banderole == null) {
        break missingId;
      }

      id = R.id.h0;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.i0;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.Y2;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.Z2;
      EmbeddedErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.a3;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.l3;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.T4;
      RibbonWidget ribbon = ViewBindings.findChildViewById(rootView, id);
      if (ribbon == null) {
        break missingId;
      }

      // The root cast happens after eight lookups, so a root that is not a NestedScrollView
      // surfaces as a ClassCastException only when the first eight children exist.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.M5;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.R5;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.H6;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.I6;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.c7;
      TextView validityText = ViewBindings.findChildViewById(rootView, id);
      if (validityText == null) {
        break missingId;
      }

      id = R.id.d7;
      TextView conditionsText = ViewBindings.findChildViewById(rootView, id);
      if (conditionsText == null) {
        break missingId;
      }

      id = R.id.e7;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.g7;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.A8;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.C8;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      id = R.id.D8;
      ViewPagerIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.M8;
      DetailsWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts see the same object, so scrollView and
      // getRoot always agree.
      return new FragmentProductDetailsBinding((NestedScrollView) rootView, banderole, primaryButton,
          secondaryButton, infoLayout, errorView, contentLayout, progressBar, ribbon, scrollView,
          titleText, priceText, subtitleText, descriptionText, validityText, conditionsText,
          pointsText, footerText, viewPager, viewPager2, pagerIndicator, webView);
    }
    // id still holds the first failed ID when control reaches here, and getResourceName turns it
    // into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
