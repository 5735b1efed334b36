/*
 * Marks the first occurrence of link in text as a colored clickable span that calls onLinkClick
 * when tapped.
 */
package com.welletix.bahnbonus.kotlinExtensions

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorRes

import com.welletix.dbux.R

fun TextView.setClickableLink(
    text: String,
    link: String,
    @ColorRes color: Int = R.color.color9,
    onLinkClick: () -> Unit,
) {
    movementMethod = LinkMovementMethod.getInstance()
    val spanText = SpannableString(text)
    // link must occur in text; e.g. "Read terms" with link "terms" gives 5 to 10, the end
    // exclusive.
    val linkStart = spanText.indexOf(link)
    val linkEnd = linkStart + link.length
    spanText.setSpan(
        object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                // Overrides the default without calling super, so the link gets this color and no
                // underline.
                ds.color = context.getColor(color)
            }

            override fun onClick(widget: View) {
                onLinkClick()
            }
        },
        linkStart,
        linkEnd,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
    )

    setText(spanText, TextView.BufferType.SPANNABLE)
}
