/*
 * Ribbon compound view that tints a vector background with the chosen colour resource and sets it
 * behind its text view. updateBackground rebuilds that background on construction and whenever the
 * colour or hook changes, with the hook flag choosing the drawable. When rotated is true, the
 * tinted drawable is wrapped in a RotateDrawable. In that case the text also gets fixed dp padding
 * and new wrap-content layout params.
 */
package de.db.kubi.ui.widget.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.RotateDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import de.db.kubi.R
import de.db.kubi.databinding.RibbonWidgetBinding
import de.db.kubi.util.DensityConverter

/***
 * Ribbon widget with a tinted background and an optional hook.
 */
class RibbonWidget(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {
    private val ribbonWidgetBinding: RibbonWidgetBinding = RibbonWidgetBinding.inflate(LayoutInflater.from(context), this)

    private val ribbonText: TextView = ribbonWidgetBinding.ribbonText

    private var rotated = false

    private var hook = true

    @ColorRes
    private var color = R.color.bb_db_palette_old_action_green

    init {
        updateBackground()
    }

    private fun updateBackground() {
        val backgroundRes =
            if (hook) R.drawable.bb_ribbon_widget_main_body else R.drawable.bb_ribbon_widget_no_hook
        var drawable: Drawable? = VectorDrawableCompat.create(resources, backgroundRes, null)
        if (drawable != null) {
            // mutate gives this drawable its own state, so the tint does not spread to other
            // drawables created from the same resource.
            drawable.mutate()
            DrawableCompat.setTint(
                drawable, ContextCompat.getColor(context, color)
            )
        }
        // when the ribbon needs to be rotated.
        if (rotated) {
            val rotateDrawable = RotateDrawable()
            rotateDrawable.drawable = drawable
            // Level 5000 on the 0 to 10000 scale rotates halfway from fromDegrees to toDegrees,
            // which is 180 degrees with the RotateDrawable defaults of 0 to 360.
            rotateDrawable.setLevel(5000)

            context.let {
                val l = DensityConverter.dpToPx(it, 8F)
                val t = DensityConverter.dpToPx(it, 5F)
                val r = DensityConverter.dpToPx(it, 10F)
                val b = DensityConverter.dpToPx(it, 8F)
                ribbonText.setPadding(l, t, r, b)

                // Replacing the layout params drops any RelativeLayout rules that the inflated
                // layout gave the text view.
                val p = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                ribbonText.gravity = RelativeLayout.CENTER_VERTICAL

                ribbonText.layoutParams = p
            }

            drawable = rotateDrawable
        }
        ribbonText.background = drawable
    }

    /**
     * Expects a colour resource id, not a colour value. updateBackground resolves it through
     * ContextCompat when it retints.
     */
    fun setRibbonColor(@ColorRes color: Int) {
        this.color = color
        updateBackground()
    }

    fun setRibbonHook(hook: Boolean) {
        this.hook = hook
        updateBackground()
    }

    fun setRibbonText(text: String) {
        ribbonText.text = text
    }

    fun setRibbonText(@StringRes resId: Int) {
        ribbonText.setText(resId)
    }

    fun setRibbonTextSize(size: Float) {
        ribbonText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }
}
