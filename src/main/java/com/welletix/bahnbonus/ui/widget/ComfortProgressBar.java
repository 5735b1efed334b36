/*
 * Horizontal-style progress bar that swaps in circular background and progress drawables, choosing
 * the big or the normal pair from one boolean styled attribute read at construction.
 */
package com.welletix.bahnbonus.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.welletix.bahnbonus.R;

import constants.StyleableAttrs;

/**
 * Circular progress bar; a styled attribute switches it to the big drawables.
 */
public class ComfortProgressBar
    extends ProgressBar {
  private boolean useBigStyle = false;

  public ComfortProgressBar(final Context context, final AttributeSet attrs) {
    // The horizontal style makes the bar determinate.
    super(context, attrs, android.R.attr.progressBarStyleHorizontal);

    // Attributes must be read before the drawables are applied, because applyDrawables picks the
    // pair from useBigStyle.
    readAttributes(attrs);
    applyDrawables();
  }

  private void applyDrawables() {
    setBackgroundResource(
        useBigStyle
            ? R.drawable.bb_circular_progress_background_big
            : R.drawable.bb_circular_progress_background
    );

    setProgressDrawable(
        getContext().getDrawable(
            useBigStyle
                ? R.drawable.bb_circular_progress_big
                : R.drawable.bb_circular_progress
        )
    );
  }

  private void readAttributes(AttributeSet attrs) {
    final TypedArray styleAttributes = getContext().obtainStyledAttributes(
        attrs,
        StyleableAttrs.ComfortProgressBar,
        0,
        0
    );

    try {
      // Index 0 of the ComfortProgressBar attributes; when the attribute is absent, the field's
      // false default is kept.
      useBigStyle = styleAttributes.getBoolean(0, useBigStyle);
    } finally {
      styleAttributes.recycle();
    }
  }
}
