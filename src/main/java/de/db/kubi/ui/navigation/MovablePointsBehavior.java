/*
 * Coordinator behaviour that morphs the points display as the child moves. It interpolates the
 * number's scale and position, the label's scale, position and fade, and the bonus text's fade,
 * all from the child's Y and the app bar's scroll position.
 */
package de.db.kubi.ui.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import de.db.kubi.R;

@Keep
class MovablePointsBehavior extends CoordinatorLayout.Behavior<MovablePointsView> {

  private static final float MAX_SCROLL_RANGE = 0.45f;
  private static final float POINTS_TEXT_VISIBLE_PERCENTAGE = 0.5f;
  private static final float SCALE_RATIO = 0.5714286f;
  private static final float BAHN_BONUS_GONE_PERCENTAGE = 0.5f;
  private boolean isChildAlreadyScaled = false;
  /**
   * When true, the number and label are centred on half the dependency's width instead of on its
   * full width. MovablePointsView sets this when it changes mode.
   */
  private boolean isAnchorCenter = false;

  public MovablePointsBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }


  void changeXAnchor(boolean isAnchorCenter) {
    this.isAnchorCenter = isAnchorCenter;
  }

  @Override
  public boolean onDependentViewChanged(CoordinatorLayout parent, MovablePointsView child, View dependency) {
    float maxTranslation = dependency.getHeight() * MAX_SCROLL_RANGE;
    // Less than one pixel of range, such as a height of 0 before layout, would make the fraction a
    // division by zero.
    if (maxTranslation < 1) {
      return super.onDependentViewChanged(parent, child, dependency);
    }
    // The fraction is 0 with the child at Y 0 and 1 once it has moved 45% of the dependency's
    // height. For example, height 400 gives 180, so Y 90 gives a fraction of 0.5.
    float fraction = Math.abs(child.getY() / maxTranslation);
    fraction = Math.min(fraction, 1);
    // Once the fraction-0 state has been applied, repeated callbacks at 0 skip the recomputation.
    if (fraction == 0 && isChildAlreadyScaled) {
      return super.onDependentViewChanged(parent, child, dependency);
    }
    float inverseFraction = 1 - fraction;

    TextView pointsTextView = child.getNumberTextView();
    TextView pointsDescriptionTextView = child.getPointsTextView();

    float currentX = child.getX();
    // Subtracting the current translation gives the untranslated left edge in parent coordinates,
    // so repeated calls don't accumulate offsets.
    float leftX = currentX + pointsTextView.getX() - pointsTextView.getTranslationX();

    float currentXDescription = child.getX();
    float leftXDescription = currentXDescription + pointsDescriptionTextView.getX() - pointsDescriptionTextView.getTranslationX();

    int anchorEnd = isAnchorCenter ? dependency.getWidth() / 2 : dependency.getWidth();
    // The scale runs from SCALE_RATIO at fraction 0 to 1 at fraction 1.
    float finalPointScaleRatio = fraction + inverseFraction * SCALE_RATIO;
    float newWidth = pointsTextView.getWidth() * finalPointScaleRatio;
    float newHeight = pointsTextView.getHeight() * (finalPointScaleRatio);
    // This shifts the left edge by half the lost width, which matches a scale around the view's
    // centre.
    float newX = leftX + (pointsTextView.getWidth() - newWidth) / 2;
    float childTopY = (pointsTextView.getHeight() - newHeight * 1.7f) / 2;

    // This moves the number so that the number and label, side by side, are centred on anchorEnd.
    float finalXTranslation = anchorEnd - newX - (pointsDescriptionTextView.getWidth() + newWidth) / 2;

    float requiredTextSize = pointsDescriptionTextView.getBaseline();
    float newTextSize = pointsDescriptionTextView.getBaseline() * finalPointScaleRatio;
    float diffTextSize = requiredTextSize - newTextSize;


    pointsTextView.setScaleX(finalPointScaleRatio);
    pointsTextView.setScaleY(finalPointScaleRatio);
    pointsTextView.setTranslationX(finalXTranslation * inverseFraction);
    pointsTextView.setTranslationY(childTopY * inverseFraction);

    pointsDescriptionTextView.setScaleX(inverseFraction);
    pointsDescriptionTextView.setScaleY(inverseFraction);

    // This puts the label's left edge at the scaled number's right edge, faded out by
    // inverseFraction.
    float descriptionXTranslation = (finalXTranslation + newX - leftXDescription + newWidth) * inverseFraction;
    pointsDescriptionTextView.setTranslationX(descriptionXTranslation);
    float descriptionYTranslation = (-diffTextSize + pointsTextView.getTranslationY()) * inverseFraction;
    pointsDescriptionTextView.setTranslationY(descriptionYTranslation);
    // The label is fully transparent once the fraction reaches 0.5; a fraction of 0.25 gives an
    // alpha of 0.5.
    float alpha = 1 - fraction / POINTS_TEXT_VISIBLE_PERCENTAGE;
    pointsDescriptionTextView.setAlpha(alpha);

    AppBarLayout appBarLayout = parent.findViewById(R.id.navigation_appbar);
    // This is the app bar's collapsed share doubled, so the bonus text vanishes at half collapse.
    // For example, a Y of -50 on a range of 200 gives an alpha of 0.5.
    float alphaNumber = Math.abs(appBarLayout.getY() / appBarLayout.getTotalScrollRange()) / BAHN_BONUS_GONE_PERCENTAGE;

    child.getBahnBonusTextView().setAlpha(1 - alphaNumber);

    isChildAlreadyScaled = fraction == 0.0f;

    return true;
  }

}
