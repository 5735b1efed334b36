/*
 * Shows a two-thumb slider whose positions are indices into an ascending array of step values,
 * with a text label describing the chosen range. setSteps must run first: it stores the array,
 * registers the touch and change listeners and calls reset, and the lateinit values makes every
 * other member that reads it throw before that. While dragging, the change listener copies thumb
 * positions into startIndex and endIndex and rebuilds the label. On release, the touch listener
 * compares them with lastStart and lastEnd and reports only a changed range, as step values, to
 * the OnRangeChangeListener.
 */
package com.welletix.bahnbonus.ui.widget.input

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.databinding.ViewFilterRangeSliderBinding
import com.welletix.bahnbonus.utils.NumberHelper
import com.google.android.material.slider.RangeSlider

class FilterRangeSlider(context: Context) : RelativeLayout(context) {

    private val binding = ViewFilterRangeSliderBinding.inflate(LayoutInflater.from(context), this)

    private var listener: OnRangeChangeListener? = null

    private lateinit var values: IntArray

    val minValue: Int
        get() = values[binding.rangeSlider.valueFrom.toInt()]

    val maxValue: Int
        get() = values[binding.rangeSlider.valueTo.toInt()]

    /**
     * Current thumb indices, kept in sync by the change listener registered in setSteps;
     * buildLabel reads them.
     */
    private var startIndex: Int = 0
    private var endIndex: Int = 0

    /**
     * Indices last reported or set from code; on release the slider compares against them, so an
     * unchanged range fires no callback.
     */
    private var lastStart = 0
    private var lastEnd = 0

    /**
     * With steps [0, 10, 20, 50]: indices 0..3 give C1; 1..3 give D1 with 10; 1..2 give "11 - 20",
     * since a nonzero start is shown one above its step; 0..2 give "0 - 20"; 2..2 give "20".
     */
    private fun buildLabel(): String {
        val stringBuilder = StringBuilder()

        if (endIndex.toFloat() == binding.rangeSlider.valueTo) {
            if (startIndex == 0) {
                return resources.getString(R.string.C1)
            } else if (startIndex < values.size - 1) {
                stringBuilder.append(resources.getString(R.string.D1, formatNumber(values[startIndex])))
            }
        } else {
            stringBuilder.append(formatNumber(values[endIndex]))
        }

        if (startIndex < values.size - 2 && endIndex != values.size - 1) {
            val startIndexLabel = if (startIndex != 0) 1 else 0
            stringBuilder.insert(0, formatNumber(values[startIndex] + startIndexLabel) + " - ")
        }

        return stringBuilder.toString()
    }

    private fun formatNumber(value: Int): String {
        return NumberHelper.formatInteger(value)
    }

    fun reset() {
        binding.rangeSlider.valueFrom = 0.0f
        binding.rangeSlider.valueTo = values.size - 1.toFloat()
        binding.rangeSlider.stepSize = 1.0f

        lastStart = 0
        lastEnd = values.size - 1

        binding.rangeSlider.setValues(lastStart.toFloat(), lastEnd.toFloat())
        binding.titleText.text = buildLabel()
    }

    fun setRange(startValue: Int, endValue: Int) {
        // Both values must be present in steps, and binarySearch needs the array sorted ascending.
        lastStart = values.binarySearch(startValue)
        lastEnd = values.binarySearch(endValue)
        binding.rangeSlider.setValues(lastStart.toFloat(), lastEnd.toFloat())
        binding.titleText.text = buildLabel()
    }

    fun setOnRangeChangeListener(listener: OnRangeChangeListener?) {
        this.listener = listener
    }

    fun setSteps(steps: IntArray) {
        this.values = steps

        binding.rangeSlider.addOnSliderTouchListener(object : RangeSlider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: RangeSlider) {}

            override fun onStopTrackingTouch(slider: RangeSlider) {
                val rangeValues = slider.values
                val newValues = ArrayList<Float>()
                // Move the thumbs apart again when both ended up on the same step
                if (startIndex == endIndex) {
                    if (startIndex == lastEnd) {
                        newValues.add(rangeValues[0] - 1)
                        newValues.add(rangeValues[1])
                        slider.values = newValues
                    } else if (endIndex == lastStart) {
                        newValues.add(rangeValues[0])
                        newValues.add(rangeValues[1] + 1)
                        slider.values = newValues
                    }
                }
                if (!(startIndex != lastStart || endIndex != lastEnd)) return

                lastEnd = endIndex
                lastStart = startIndex

                listener?.onRangeChanged(values[lastStart], values[lastEnd])
            }
        })
        binding.rangeSlider.addOnChangeListener { slider, _, _ ->
            var changed = false
            if (slider.values[0] != startIndex.toFloat()) {
                startIndex = slider.values[0].toInt()
                changed = true
            }

            if (slider.values[1] != endIndex.toFloat()) {
                endIndex = slider.values[1].toInt()
                changed = true
            }

            if (changed) {
                binding.titleText.text = buildLabel()
            }
        }
        reset()
    }

    interface OnRangeChangeListener {
        fun onRangeChanged(startValue: Int, endValue: Int)
    }

}
