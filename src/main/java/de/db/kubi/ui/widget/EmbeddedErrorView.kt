/*
 * Error panel that stays hidden until setAndShowMessage fills it from an ErrorData and then makes
 * it visible. The binding layout is inflated straight into this vertical LinearLayout. A zero
 * title or icon resource leaves the earlier header text or image in place. When no info block is
 * present, the title falls back to the plain message.
 */
package de.db.kubi.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import de.db.kubi.databinding.LayoutErrorviewBinding

class EmbeddedErrorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val errorViewBinding: LayoutErrorviewBinding = LayoutErrorviewBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        visibility = View.GONE
    }

    fun setAndShowMessage(data: ErrorData) {
        if (data.titleRes != 0) {
            errorViewBinding.textViewHeader.setText(data.titleRes)
        }

        val info = data.info
        if (info != null) {
            errorViewBinding.textViewTitle.text = info.title
        } else {
            errorViewBinding.textViewTitle.text = data.message
        }

        if (data.iconRes != 0) {
            errorViewBinding.imageView.setImageResource(data.iconRes)
        }

        // Message and footnote are written only when info exists, so without it they keep whatever
        // an earlier call set.
        val details = data.info
        if (details != null) {
            errorViewBinding.textViewMessage.text = details.message
            errorViewBinding.textViewFootnote.text = details.footnote
        }
        visibility = View.VISIBLE
    }
}
