/*
 * Text view that removes itself from layout whenever it is given null, empty or whitespace-only
 * text.
 */
package com.welletix.bahnbonus.ui.widget.textview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.google.android.material.textview.MaterialTextView

/**
 * Automatically gone if text is null or blank
 */
class AutoHiddenIfEmptyTextView (
    context: Context,
    attrs: AttributeSet?
) : MaterialTextView(context, attrs) {

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)

        // Checked on every setText, so later non-blank text shows it again.
        visibility = if (text != null && !text.toString().isBlank()) VISIBLE else GONE
    }
}
