/*
 * Applies the text, style and tint from the parent's setPointsDelta directly to this view.
 */
package com.welletix.bahnbonus.ui.widget.textview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

/**
 * Points delta text view
 */
class PointsTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FlavoredTextView(context, attrs) {

    /**
     * The tint colors the background, not the text.
     */
    override fun setTextAndStyle(newText: String, style: Int, backgroundTint: ColorStateList) {
        setText(newText)
        setTextAppearance(style)
        backgroundTintList = backgroundTint
    }
}
