/*
 * Holds two number-and-label text pairs, one for points and one for a subtract label, and shows
 * only one pair at a time. The getters return the visible pair, so MovablePointsBehavior animates
 * whichever pair is shown. Each mode switch also resets the behaviour's horizontal anchor.
 */
package de.db.kubi.ui.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import de.db.kubi.R;
import de.db.kubi.databinding.MovablePointsBinding;

public class MovablePointsView extends FrameLayout {

  MovablePointsBinding binding;
  private boolean isSubtractMode;

  public MovablePointsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    isSubtractMode = false;
    initBinding();
  }

  private void initBinding() {
    binding = MovablePointsBinding.inflate(LayoutInflater.from(getContext()), this, true);
  }

  private void updateBehaviorAnchor() {
    // Layout params are null until the view is added to a parent. Once they exist, they must be
    // CoordinatorLayout params for this cast to succeed.
    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) getLayoutParams();
    if (layoutParams != null) {
      MovablePointsBehavior point = (MovablePointsBehavior) layoutParams.getBehavior();
      if (point != null) {
        // Subtract mode centres the animated texts, and points mode anchors them to the full
        // width.
        point.changeXAnchor(isSubtractMode);
      }
    }
  }

  public void switchToSubtractMode() {
    isSubtractMode = true;
    updateBehaviorAnchor();
    // INVISIBLE, unlike GONE, keeps the hidden pair's space in the layout.
    binding.pointsLabelText.setVisibility(INVISIBLE);
    binding.pointsNumberText.setVisibility(INVISIBLE);
    binding.subtractNumberText.setText(getContext().getString(R.string.bb_cart_subtract));

    binding.subtractLabelText.setVisibility(VISIBLE);
    binding.subtractNumberText.setVisibility(VISIBLE);
  }

  public TextView getBahnBonusTextView() {
    return binding.bahnBonusText;
  }

  public TextView getNumberTextView() {
    return isSubtractMode ? binding.subtractNumberText : binding.pointsNumberText;
  }

  public TextView getPointsTextView() {
    return isSubtractMode ? binding.subtractLabelText : binding.pointsLabelText;
  }

  public void setPoints(String points) {
    // Setting points always leaves subtract mode and shows the points pair again.
    isSubtractMode = false;
    updateBehaviorAnchor();
    binding.pointsNumberText.setText(points);

    binding.pointsLabelText.setVisibility(VISIBLE);
    binding.pointsNumberText.setVisibility(VISIBLE);
    binding.subtractLabelText.setVisibility(INVISIBLE);
    binding.subtractNumberText.setVisibility(INVISIBLE);
  }

}
