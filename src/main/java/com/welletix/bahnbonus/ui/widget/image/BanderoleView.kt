/*
 * A ribbon label that inflates a layout holding one TextView. Its width and vector background
 * depend on the hook flag, and the whole view is shifted up and left by a matching offset. After
 * each layout, drawing is clipped to a rectangle that starts just before that offset.
 * setBanderoleHook switches the variant through updateLayout, and the clip follows on the next
 * layout pass. The label text is ellipsized whenever the TextView's layout changes.
 */
package com.welletix.bahnbonus.ui.widget.image

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.Dimension
import androidx.annotation.Px
import androidx.compose.runtime.internal.StabilityInferred
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.utils.TextHelper

@StabilityInferred(parameters = 0)
class BanderoleView
constructor(
    context: Context, attrs: AttributeSet?
) : RelativeLayout(context, attrs) {

    private val textView: TextView

    // This is 5dp in pixels. It starts the clip a little above and to the left of the offset.
    private val clipMargin = TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics)

    private var banderoleHook: Boolean = true

    private val desiredWidth: Int
        @Dimension
        @Px
        get() = resources.getDimensionPixelSize(
            if (banderoleHook) R.dimen.banderole_width_hook else R.dimen.banderole_width
        )

    // The offset is 36dp with the hook and 45dp without. For example, with the hook at density 2
    // the offset is 72px, so the clip's left and top are 72 - 10 = 62.
    private val offsetLeftTop: Float
        get() = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, if (banderoleHook) 36f else 45f, resources.displayMetrics
        )

    // A new rect is built on each read from the current width and height, so it only fits the view
    // after layout.
    private val clipRect: Rect
        get() = Rect(
            offsetLeftTop.toInt() - clipMargin.toInt(),
            offsetLeftTop.toInt() - clipMargin.toInt(),
            width,
            height
        )

    private fun updateLayout() {
        // If the TextView has no layout params yet, the width step is skipped.
        textView.layoutParams?.width = desiredWidth
        textView.background = VectorDrawableCompat.create(
            resources,
            if (banderoleHook) R.drawable.bg_banderole_hook else R.drawable.bg_banderole,
            null
        )
        translationX = -offsetLeftTop
        translationY = -offsetLeftTop
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The clip is reapplied after every layout because clipRect depends on the laid-out size.
        clipBounds = clipRect
    }

    fun setBanderoleText(value: String) {
        textView.text = value
    }

    fun setBanderoleTextSize(value: Float) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, value)
    }

    fun setBanderoleHook(hook: Boolean) {
        banderoleHook = hook
        updateLayout()
    }

    init {
        setClipChildren(true)
        setClipToPadding(true)
        textView = View.inflate(context, R.layout.view_banderole, this).findViewById(R.id.banderole_text)
        // Fit the text into three quarters of the banderole's width after each layout pass
        textView.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            val label = view as TextView
            // The limit comes from the banderole's own width, not the label's. For example, a
            // 200px-wide view leaves 150px for text.
            label.text = TextHelper.ellipsize(label.text, label.paint, width * 0.75f)
        }
        // This must run after textView is assigned, because updateLayout writes to it. At this
        // point banderoleHook still holds its initial true.
        updateLayout()
    }
}
