/*
 * Floating action button that recolours itself whenever the coordinates state source reports a new
 * state. It sets the background and icon tints from colour resources resolved against its context.
 */
package com.welletix.bahnbonus.ui.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.welletix.bahnbonus.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import location.CoordinatesStateSource;

public final class CoordinatesFloatingButton
    extends FloatingActionButton
    implements CoordinatesStateSource.CoordinatesStateListener {
  public CoordinatesFloatingButton(
      Context context,
      AttributeSet attrs) {
    super(context, attrs);
  }

  private void setBackgroundTintColor(@ColorRes final int color) {
    setBackgroundTintList(
        ColorStateList.valueOf(ContextCompat.getColor(getContext(), color))
    );
  }

  private void setIconTintColor(@ColorRes final int color) {
    setImageTintList(
        ColorStateList.valueOf(ContextCompat.getColor(getContext(), color))
    );
  }

  @Override
  public void onStateChanged(CoordinatesStateSource.CoordinatesState state) {
    // Only Following gets the red background; every other state gets white.
    setBackgroundTintColor(
        state == CoordinatesStateSource.CoordinatesState.Following
            ? R.color.bb_palette_db_red
            : android.R.color.white
    );

    // Following pairs a white icon with the red background, Stationary a red icon on white, and
    // Unknown or NotSet a gray icon; a state without a case keeps its previous icon tint.
    switch (state) {
      case Following:
        setIconTintColor(android.R.color.white);
        break;

      case Stationary:
        setIconTintColor(R.color.bb_palette_db_red);
        break;

      case Unknown:
      case NotSet:
        setIconTintColor(R.color.bb_color_disabled_gray);
        break;
    }
  }
}
