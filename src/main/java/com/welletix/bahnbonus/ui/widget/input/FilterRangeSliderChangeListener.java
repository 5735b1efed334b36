/*
 * Adapts a Material RangeSlider change callback to the held FilterRangeSlider, passing the slider,
 * value and user flag unchanged to its static forwarding method.
 */
package com.welletix.bahnbonus.ui.widget.input;

import com.google.android.material.slider.RangeSlider;

public final class FilterRangeSliderChangeListener implements RangeSlider.OnChangeListener {
  public final FilterRangeSlider filterRangeSlider;

  public FilterRangeSliderChangeListener(FilterRangeSlider filterRangeSlider) {
    this.filterRangeSlider = filterRangeSlider;
  }

  @Override
  public final void onValueChange(RangeSlider slider, float value, boolean fromUser) {
    FilterRangeSlider.forwardRangeValuesChanged(filterRangeSlider, slider, value, fromUser);
  }
}
