/*
 * Material button that turns itself into a loading indicator when tapped. The click swaps its text
 * for a loading label, puts a spinning circular drawable at its start and blocks further clicks
 * until resetState restores the saved text. It registers itself as its own click listener, so a
 * listener set from outside replaces this behaviour. hideAnimated also resets the button once its
 * fade-out ends, and both fades run only when visibility actually changes.
 */
package com.welletix.bahnbonus.ui.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.welletix.bahnbonus.R;
import com.google.android.material.button.MaterialButton;

public final class SearchButton
    extends MaterialButton
    implements View.OnClickListener {
  private CircularProgressDrawable loadingDrawable;

  @NonNull
  private CharSequence originalText = "";

  public SearchButton(
      @NonNull Context context,
      AttributeSet attrs) {
    super(context, attrs);

    loadingDrawable = new CircularProgressDrawable(getContext());
    // The stroke width is 2 dp converted to pixels, for example 4 px at a display density of 2.
    loadingDrawable.setStrokeWidth(
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            2,
            getResources()
                .getDisplayMetrics()
        )
    );
    loadingDrawable.setColorSchemeColors(ContextCompat.getColor(getContext(), android.R.color.white));
    setOnClickListener(this);
    originalText = getText();
  }

  private void setInteractive(boolean interactive) {
    setFocusable(interactive);
    setClickable(interactive);
  }

  public void hideAnimated() {
    if (getVisibility() == View.VISIBLE) {
      final Animation outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bb_fade_out);
      outAnimation.setAnimationListener(
          new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
              setVisibility(View.GONE);
              resetState();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
          }
      );
      startAnimation(outAnimation);
    }
  }

  public void resetState() {
    setText(originalText);
    setInteractive(true);
    loadingDrawable.stop();

    setCompoundDrawables(null, null, null, null);
  }

  public void showAnimated() {
    if (getVisibility() != View.VISIBLE) {
      setVisibility(View.VISIBLE);
      startAnimation(
          AnimationUtils.loadAnimation(
              getContext(),
              R.anim.bb_fade_in
          )
      );
    }
  }

  @Override
  public void onClick(View v) {
    // The text is saved again on each click, so resetState puts back whatever label the button had
    // just before loading.
    originalText = getText();
    setInteractive(false);

    // The drawable gets a square half the button's height, e.g. 48 by 48 px for a 96 px tall
    // button; setCompoundDrawables needs these bounds already set.
    loadingDrawable.setBounds(0, 0, getHeight() / 2, getHeight() / 2);
    setCompoundDrawables(loadingDrawable, null, null, null);
    loadingDrawable.start();

    setText(R.string.bb_filter_loading);
  }
}
