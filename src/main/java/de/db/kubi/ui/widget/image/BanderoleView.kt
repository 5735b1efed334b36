/*
 * Streamer compound view that inflates a layout holding one text view and styles it by the hook
 * flag. With a hook it uses the small width and the main body drawable; without one it uses the
 * big width and the no-hook drawable. Changing the hook restyles the view at once, while the text
 * and size setters write straight to the text view.
 */
package de.db.kubi.ui.widget.image

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import de.db.kubi.R

/**
 * Streamer widget compound view.
 */
class BanderoleView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private var hook = true
    private val textView: TextView = inflate(context, R.layout.streamer_widget, this)
        .findViewById(R.id.streamer_text)

    init {
        // The listener is given this view and is registered on the text view, so it is called on
        // each layout change of the text.
        textView.addOnLayoutChangeListener(
            BanderoleLayoutChangeListener(this)
        )
        updateStyle()
    }

    private fun updateStyle() {
        // Before the text view has layout params, only its background is switched and the width is
        // left as it is.
        if (textView.layoutParams != null) {
            textView.layoutParams.width =
                if (hook) resources.getDimensionPixelSize(R.dimen.bb_banderole_width_small) else resources.getDimensionPixelSize(
                    R.dimen.bb_banderole_width_big
                )
        }
        textView.background = VectorDrawableCompat.create(
            resources, if (hook) R.drawable.bb_streamer_widget_body_main else R.drawable.bb_streamer_widget_no_hook,
            null
        )
    }

    fun setBanderoleTextSize(size: Float) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    fun setBanderoleText(text: String) {
        textView.text = text
    }

    fun setBanderoleHook(hook: Boolean) {
        this.hook = hook
        updateStyle()
    }
}
