/*
 * Holds the settings for a shimmer gradient: four stop colors and positions, plus the repeat mode,
 * repeat count and duration that ShimmerDrawable copies into its ValueAnimator. In alpha-highlight
 * mode the colors stay black at two alpha levels, because the setters ignore new values. In the
 * other mode each color set rewrites [colors] at once. Both arrays are first filled in init.
 */
package com.welletix.bahnbonus.ui.loading

import android.animation.ValueAnimator
import android.graphics.Color
import timber.log.Timber

class Shimmer (
    /**
     * When true, the gradient is used as an alpha mask over the content below it.
     *
     * When false, the gradient of [baseColor] and [highlightColor] is drawn over the content; setting colors is ignored otherwise.
     */
    val alphaHighlight: Boolean = true
){
    var baseColor = if (alphaHighlight) {
        Color.argb(0xff, 0x00, 0x00, 0x00)
    } else {
        Color.rgb(0xaf, 0xb4, 0xbb)
    }
        set(value) {
            if (alphaHighlight){
                Timber.d("dismissed baseColor on Shimmer with alphaHighlight")
            } else {
                // Takes the top byte of the ARGB int as the alpha; a translucent color is still
                // stored, and only a debug log is written.
                val alpha = (value shr 24) and 0xff
                if (alpha != 0xff){
                    Timber.d("color with alpha on a non alpha highlighted shimmer will produce black")
                }
                field = value
                updateColors()
            }
        }

    var highlightColor = if (alphaHighlight) {
        Color.argb(0x7f, 0x00, 0x00, 0x00)
    } else {
        Color.rgb(0xd7, 0xdC, 0xe1)
    }
        set(value) {
            if (alphaHighlight){
                Timber.d("dismissed highlightColor on Shimmer with alphaHighlight")
            } else {
                val alpha = (value shr 24) and 0xff
                if (alpha != 0xff){
                    Timber.d("color with alpha on a non alpha highlighted shimmer will produce black")
                }
                field = value
                updateColors()
            }
        }

    private val colorCount = 4
    private val dropoff = 0.05f;
    val positions = FloatArray(colorCount)
    val colors = IntArray(colorCount)

    val repeatCount = ValueAnimator.INFINITE
    val repeatMode = ValueAnimator.REVERSE
    val duration = 3000L

    /**
     * Sits after the array declarations because property initializers and init blocks run top to
     * bottom, so the arrays must exist before they are filled.
     */
    init {
        updateColors()
        updatePositions()
    }

    /**
     * Mirrors the colors around the middle (base, highlight, highlight, base), which gives one
     * highlight band with base color on both sides.
     */
    private fun updateColors() {
        colors[0] = baseColor
        colors[2] = highlightColor
        colors[1] = highlightColor
        colors[3] = baseColor
    }

    /**
     * With dropoff 0.05 the stops land at 0.425, 0.475, 0.525 and 0.575, so the band is full
     * highlight across the middle 5% of the width and fades to base over 5% on each side; max and
     * min keep every stop within 0..1.
     */
    private fun updatePositions() {
        positions[0] = Math.max((1f - dropoff - 0.1f) / 2f, 0f);
        positions[1] = Math.max((1f - dropoff) / 2f, 0f);
        positions[2] = Math.min((1f + dropoff) / 2f, 1f);
        positions[3] = Math.min((1f + dropoff + 0.1f) / 2f, 1f);
    }
}
