/*
 * Switches a floating action button between two looks. The default look uses a background tint
 * resolved from the theme and the filter icon. The badge look uses a second theme tint and a
 * bitmap of a white circle with the count written in it. setCount picks the look, and the
 * constructor starts in the default one. Each non-zero count renders a new bitmap with a new text
 * paint.
 */
package com.welletix.bahnbonus.ui.widget.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.welletix.bahnbonus.kotlinExtensions.setTint
import com.welletix.dbux.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Floating button that shows a count badge instead of its icon while the count is not zero.
 */
@StabilityInferred(parameters = 0)
class FloatingFilterButton
constructor(
    context: Context, attrs: AttributeSet?
) : FloatingActionButton(context, attrs) {

    // The badge digits are 11sp converted to pixels for this screen. They are centred
    // horizontally, so the x passed to drawText is the midpoint.
    private fun createTextPaint(textColor: Int): Paint {
        val size = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics
        )
        val typeface = resources.getFont(R.font.font4)
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = size
            color = textColor
            textAlign = Paint.Align.CENTER
            setTypeface(typeface)
        }
    }

    private fun applyTint(@ColorInt color: Int) {
        backgroundTintList = ColorStateList.valueOf(color)
    }

    private fun renderCountBitmap(count: Int, @ColorInt textColor: Int): Bitmap {
        val paint = createTextPaint(textColor)
        // The badge is a square 20dp wide, which is 40px at density 2.
        val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics).toInt()
        val height = width
        // This is the baseline that centres the glyphs vertically, since ascent is negative. For
        // example, with width 40, ascent -20 and descent 5, the baseline is 20 - (-15 / 2) = 27.5.
        val textYCoordinate = width / 2f - (paint.descent() + paint.ascent()) / 2
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        val circlePaint = Paint()
        circlePaint.color = Color.WHITE
        circlePaint.isAntiAlias = true
        // The circle's radius is half the width, so it touches every edge of the square.
        canvas.drawCircle(width / 2f, height / 2f, width / 2f, circlePaint)
        canvas.drawText("$count", width / 2f, textYCoordinate, paint)
        return bitmap
    }

    init {
        applyDefaultAppearance()
        setTint(0)
    }

    private fun applyDefaultAppearance() {
        val typedValue = TypedValue()
        // Theme references are resolved, and data is then used directly as a colour int.
        context.theme.resolveAttribute(com.google.android.material.R.attr.v, typedValue, true)
        applyTint(typedValue.data)
        setImageResource(com.welletix.bahnbonus.R.drawable.ic_filter)
    }

    fun setCount(value: Int) {
        // Zero brings back the icon rather than a badge showing 0. Any other value, negative ones
        // included, is drawn as a badge.
        if (value == 0) return applyDefaultAppearance()
        val typedValue = TypedValue()
        context.theme.resolveAttribute(androidx.appcompat.R.attr.z, typedValue, true)
        applyTint(typedValue.data)
        setImageBitmap(renderCountBitmap(value, ContextCompat.getColor(context, R.color.color9)))
    }
}
