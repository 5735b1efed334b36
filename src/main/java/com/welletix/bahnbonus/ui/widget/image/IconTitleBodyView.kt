/*
 * Inflates and attaches an icon, title and body layout, then fills all three in one setContent
 * call.
 */
package com.welletix.bahnbonus.ui.widget.image

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred
import com.welletix.bahnbonus.databinding.ViewIconTitleBodyBinding

@StabilityInferred(parameters = 0)
class IconTitleBodyView
constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = ViewIconTitleBodyBinding
        .inflate(LayoutInflater.from(context), this, true)

    fun setContent(
        @DrawableRes icon: Int,
        title: String,
        body: String,
        textSize: Int?
    ) {
        binding.run {
            this.icon.setImageResource(icon)
            this.title.text = title
            this.body.text = body
            // A null textSize keeps the title's size from the layout. The value is read as sp and
            // changes only the title, never the body.
            textSize?.let {
                this.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat())
            }
        }
    }
}
