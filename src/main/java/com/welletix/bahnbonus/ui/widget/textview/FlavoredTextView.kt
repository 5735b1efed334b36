/*
 * Turns a points change into text, a text appearance style and a background tint, then hands all
 * three to the subclass through setTextAndStyle. The sign of the delta picks the case, and the
 * underline flag only changes the style for non-zero values.
 */
package com.welletix.bahnbonus.ui.widget.textview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.utils.NumberHelper
import com.google.android.material.textview.MaterialTextView

/**
 * Colored and styled text view
 */
abstract class FlavoredTextView(
    context: Context,
    attrs: AttributeSet?
) : MaterialTextView(context, attrs) {

    /**
     * Should set style & text
     */
    protected abstract fun setTextAndStyle(text: String, style: Int, tint: ColorStateList)


    fun setPointsDelta(delta: Int, isUnderline: Boolean) {
        val style: Int
        val colorTint: ColorStateList
        val text: String

        when {
            delta > 0 -> {
                // Only positive values get a prepended plus sign; negative values use
                // formatInteger's output as it is.
                text = "+" + NumberHelper.formatInteger(delta)
                style = if (isUnderline) R.style.e else R.style.g
                colorTint = ColorStateList.valueOf(context.getColor(R.color.Z))
            }
            delta < 0 -> {
                text = NumberHelper.formatInteger(delta)
                style = if (isUnderline) R.style.e else R.style.f
                colorTint = ColorStateList.valueOf(context.getColor(R.color.Y))
            }
            else -> {
                // Zero shows empty text with a transparent tint, ignoring the underline flag.
                text = ""
                style = R.style.d
                colorTint = ColorStateList.valueOf(context.getColor(android.R.color.transparent))
            }
        }

        setTextAndStyle(text, style, colorTint)
    }

}
