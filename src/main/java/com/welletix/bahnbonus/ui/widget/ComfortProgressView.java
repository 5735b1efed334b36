/*
 * Compound view that inflates the comfort progress layout into itself and sets a gradient
 * background. It shows the earned and remaining counts as formatted text, plus a bar filled in
 * proportion to them.
 */
package com.welletix.bahnbonus.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.welletix.bahnbonus.R;

import databinding.ComfortProgressBinding;

import helpers.FormatUtils;

public class ComfortProgressView
    extends RelativeLayout {
  private ComfortProgressBinding binding;

  public ComfortProgressView(
      final Context context,
      final AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  private void initView() {
    binding = ComfortProgressBinding.inflate(LayoutInflater.from(getContext()), this);
    setBackgroundResource(R.drawable.bb_gradient_vertical_white_to_background_270);
  }

  public void updateProgress(
      final int earned,
      final int remaining) {
    binding.earnedText.setText(FormatUtils.formatNumber(earned));
    binding.remainingText.setText(FormatUtils.formatNumber(remaining));

    // The maximum is the total, so earned 300 and remaining 700 give max 1000 with progress 300, a
    // 30 percent fill; a total beyond int range wraps negative.
    binding.progressBar.setMax(earned + remaining);
    binding.progressBar.setProgress(earned);
  }
}
