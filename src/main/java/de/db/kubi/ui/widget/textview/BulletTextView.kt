/*
 * Prefixes the text given in XML with a bullet when the view is created.
 */
package de.db.kubi.ui.widget.textview

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BulletSpan
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView

class BulletTextView(context: Context, attrs: AttributeSet?) :
    MaterialTextView(context, attrs) {

        init {
            // Draws a bullet in front of the whole text
            val spannableString = SpannableString(text.toString())
            // The span covers index 0 to length with a 10-pixel gap. Text assigned later replaces
            // this SpannableString and shows no bullet.
            spannableString.setSpan(BulletSpan(10), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = spannableString
        }
}
