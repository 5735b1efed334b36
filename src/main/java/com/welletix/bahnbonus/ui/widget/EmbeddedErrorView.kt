/*
 * Shows an EmbeddedErrorViewData as icon, title, detail and message text inside a LinearLayout. A
 * styled attribute decides whether a default icon fills in when the data supplies none.
 * setAndShowMessage resolves all text against the view's Context and then makes the view visible.
 */
package com.welletix.bahnbonus.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.databinding.LayoutErrorviewBinding
import com.welletix.bahnbonus.ui.widget.ContextResourceSupplier.ContextDrawableResourceSupplier
import com.welletix.bahnbonus.utils.HtmlHelper

class EmbeddedErrorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var showIcon: Boolean = true
    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * LinearLayout.
     */
    private val binding = LayoutErrorviewBinding.inflate(LayoutInflater.from(getContext()), this, true)

    init {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // The theme attribute R.attr.d supplies defaults when the XML sets no value, and the flag
        // itself defaults to true.
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.n, R.attr.d, 0)
        try {
            showIcon = ta.getBoolean(R.styleable.n_o, true)
        } finally {
            ta.recycle()
        }
    }

    fun setAndShowMessage(data: EmbeddedErrorViewData) {
        val iconSupplied = data.loadIcon(context)
        // A supplied icon always takes precedence; the default drawable is only a fallback, though
        // it is still resolved when unused.
        val iconToLoad = if (showIcon) {
            ContextDrawableResourceSupplier(com.welletix.dbux.R.drawable.u)(context)
        } else {
            null
        }

        binding.iconImage.setImageDrawable(iconSupplied ?: iconToLoad)
        // Visibility follows the drawable. A null drawable hides the icon so it takes no space.
        binding.iconImage.visibility = if (binding.iconImage.drawable != null) View.VISIBLE else View.GONE
        // Title and detail are parsed as HTML, while messageText gets describe's result as is.
        binding.titleText.text = HtmlHelper.toSpanned(data.resolveTitle(context))
        binding.detailText.text = HtmlHelper.toSpanned(data.resolveMessage(context))
        binding.messageText.text = data.describe(context)

        visibility = View.VISIBLE
    }

    fun setTitleBold(isTitleBold: Boolean) {
        val titleStyle =
                if (isTitleBold) {
                    com.welletix.dbux.R.style.c
                } else {
                    com.welletix.dbux.R.style.e
                }

        binding.titleText.setTextAppearance(titleStyle)
    }
}
