/*
 * Declares typed handles for every view in the digital card layout, with no bound variables. The
 * subclass's constructor hands each view found in the inflated tree to the protected constructor
 * here, which stores it in a final field. The static inflate methods ask the data binding library
 * to inflate the layout and build that subclass. The fields cover texts, images, constraint
 * groups, guidelines and buttons, and callers read them directly once inflation returns; nothing
 * here sets their content.
 */
package com.welletix.bahnbonus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welletix.bahnbonus.R;

public abstract class FragmentDigitalCardBinding extends ViewDataBinding {
  /**
   * Root of the layout: the subclass passes array slot 0 here, so this field is the same view the
   * binding reports as its root.
   */
  public final ConstraintLayout bottomContainer;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so hiding one of
   * these groups hides all of its member views together.
   */
  public final Group detailsGroup;

  public final Group balanceGroup;

  public final Group cardGroup;

  public final Group pointsGroup;

  public final Group statusGroup;

  public final TextView cardNumberText;

  public final TextView cardHolderText;

  public final ImageView barcodeImage;

  public final ImageView chipImage;

  public final ConstraintLayout cardContainer;

  public final TextView expiryText;

  public final TextView nameText;

  public final TextView validityText;

  public final TextView balanceText;

  public final TextView statusText;

  public final ImageView refreshIcon;

  /**
   * Guidelines are invisible anchors inside the ConstraintLayout; moving one shifts every view
   * constrained to it.
   */
  public final Guideline guidelineCenter;

  public final Guideline guidelineBottom;

  public final Guideline guidelineFooterEnd;

  public final Guideline guidelineFooterBottom;

  public final Guideline guidelineFooterStart;

  public final Guideline guidelineHeaderTop;

  public final Guideline guidelineInnerBottom;

  public final Guideline guidelineInnerEnd;

  public final Guideline guidelineInnerStart;

  public final Guideline guidelineInnerTop;

  public final Guideline guidelineLeft;

  public final Guideline guidelineCenterHorizontal;

  public final Guideline guidelineOuterBottom;

  public final Guideline guidelineOuterEnd;

  public final Guideline guidelineOuterStart;

  public final Guideline guidelineOuterTop;

  public final Guideline guidelineRight;

  public final Guideline guidelineTop;

  public final Guideline guidelineMiddleTop;

  public final Guideline guidelineMiddleBottom;

  public final Guideline guidelineMiddleStart;

  public final Guideline guidelineMiddleEnd;

  public final ImageView shareIcon;

  public final ImageView cardLogo;

  public final ImageButton closeButton;

  public final ImageView cardImage;

  public final ImageView infoIcon;

  public final ImageView cardPulse;

  public final ImageButton menuButton;

  public final ImageView dbLogo;

  public final ImageView bbLogoBubbles;

  public final ImageView bbLogoBrand;

  public final ImageView cardDeckStripes;

  /**
   * The parameter list follows neither the field order nor the subclass's slot order, and each
   * argument is matched by name to the field it fills; adding a view means extending the field
   * list, this list, the assignments and the subclass's argument list at the matching position.
   */
  protected FragmentDigitalCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group cardGroup, ImageView cardLogo, ImageView cardImage, Group balanceGroup,
      Group pointsGroup, Group statusGroup, TextView cardNumberText, TextView cardHolderText,
      ImageView barcodeImage, ImageView chipImage, ConstraintLayout cardContainer, TextView expiryText,
      TextView nameText, TextView validityText, TextView balanceText, TextView statusText,
      ImageView refreshIcon, Group detailsGroup, ImageView shareIcon, ImageView infoIcon,
      ConstraintLayout bottomContainer, Guideline guidelineTop, Guideline guidelineBottom,
      Guideline guidelineLeft, Guideline guidelineRight, Guideline guidelineCenter, Guideline guidelineCenterHorizontal,
      Guideline guidelineInnerBottom, Guideline guidelineInnerTop, Guideline guidelineInnerStart,
      Guideline guidelineInnerEnd, Guideline guidelineOuterBottom, Guideline guidelineOuterTop,
      Guideline guidelineOuterStart, Guideline guidelineOuterEnd, Guideline guidelineHeaderTop,
      Guideline guidelineFooterBottom, Guideline guidelineFooterStart, Guideline guidelineFooterEnd,
      Guideline guidelineMiddleTop, Guideline guidelineMiddleBottom, Guideline guidelineMiddleStart,
      Guideline guidelineMiddleEnd, ImageButton closeButton, ImageView cardPulse,
      ImageButton menuButton, ImageView dbLogo, ImageView bbLogoBubbles, ImageView bbLogoBrand,
      ImageView cardDeckStripes) {
    // _localFieldCount is passed through for the library's observable-field tracking; the shown
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomContainer = bottomContainer;
    this.detailsGroup = detailsGroup;
    this.balanceGroup = balanceGroup;
    this.cardGroup = cardGroup;
    this.pointsGroup = pointsGroup;
    this.statusGroup = statusGroup;
    this.cardNumberText = cardNumberText;
    this.cardHolderText = cardHolderText;
    this.barcodeImage = barcodeImage;
    this.chipImage = chipImage;
    this.cardContainer = cardContainer;
    this.expiryText = expiryText;
    this.nameText = nameText;
    this.validityText = validityText;
    this.balanceText = balanceText;
    this.statusText = statusText;
    this.refreshIcon = refreshIcon;
    this.guidelineCenter = guidelineCenter;
    this.guidelineBottom = guidelineBottom;
    this.guidelineFooterEnd = guidelineFooterEnd;
    this.guidelineFooterBottom = guidelineFooterBottom;
    this.guidelineFooterStart = guidelineFooterStart;
    this.guidelineHeaderTop = guidelineHeaderTop;
    this.guidelineInnerBottom = guidelineInnerBottom;
    this.guidelineInnerEnd = guidelineInnerEnd;
    this.guidelineInnerStart = guidelineInnerStart;
    this.guidelineInnerTop = guidelineInnerTop;
    this.guidelineLeft = guidelineLeft;
    this.guidelineCenterHorizontal = guidelineCenterHorizontal;
    this.guidelineOuterBottom = guidelineOuterBottom;
    this.guidelineOuterEnd = guidelineOuterEnd;
    this.guidelineOuterStart = guidelineOuterStart;
    this.guidelineOuterTop = guidelineOuterTop;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.guidelineMiddleTop = guidelineMiddleTop;
    this.guidelineMiddleBottom = guidelineMiddleBottom;
    this.guidelineMiddleStart = guidelineMiddleStart;
    this.guidelineMiddleEnd = guidelineMiddleEnd;
    this.shareIcon = shareIcon;
    this.cardLogo = cardLogo;
    this.closeButton = closeButton;
    this.cardImage = cardImage;
    this.infoIcon = infoIcon;
    this.cardPulse = cardPulse;
    this.menuButton = menuButton;
    this.dbLogo = dbLogo;
    this.bbLogoBubbles = bbLogoBubbles;
    this.bbLogoBrand = bbLogoBrand;
    this.cardDeckStripes = cardDeckStripes;
  }

  /**
   * Uses the library's default binding component, which is null unless the app has set one.
   */
  public static FragmentDigitalCardBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies the layout parameters for the inflated view, and attachToRoot decides whether
   * the view is also added to it; the result is cast to this binding type.
   */
  public static FragmentDigitalCardBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (FragmentDigitalCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.Q, root, attachToRoot, component);
  }
}
