/*
 * Shows the text view only while its text has non-whitespace content and removes it from layout
 * otherwise.
 */
package de.db.kubi.ui.widget.textview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.google.android.material.textview.MaterialTextView

class AutoHiddenIfEmptyTextView(context: Context, attrs: AttributeSet?) :
    MaterialTextView(context, attrs) {

        override fun setText(text: CharSequence?, type: TextView.BufferType?) {
            super.setText(text, type)
            // Null, empty and whitespace-only text such as " " all give GONE.
            this.visibility = if (text != null && text.toString().isNotBlank() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

}
