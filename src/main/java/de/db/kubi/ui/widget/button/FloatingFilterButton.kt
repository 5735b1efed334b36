/*
 * Filter floating button with two looks. With no active filters it shows a tune icon on a petrol
 * background. Otherwise it shows a red background with a white circular badge bitmap that draws
 * the count in red. setCount chooses between the two. The badge is redrawn on every call as a 20dp
 * bitmap with 11sp text in a font from the app assets.
 */
package de.db.kubi.ui.widget.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.db.kubi.R

/**
 * Floating Action button that hosts filter counter
 */
class FloatingFilterButton(context: Context, attrs: AttributeSet?) :
    FloatingActionButton(context, attrs) {

    init {
        showDefaultIcon()
        setColorFilter(0)
    }

    private fun createTextPaint(color: Int): Paint {
        val textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 11F, context.resources.displayMetrics
        )
        // The asset font is requested each time a badge is created, because setCount calls this
        // through createBadgeBitmap.
        val typeFace = Typeface.createFromAsset(context.assets, "fonts/dbsan06.ttf")
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.textSize = textSize
        paint.color = color
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = typeFace
        return paint
    }

    private fun applyBackgroundTint(color: Int) {
        backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, color))
    }

    private fun showDefaultIcon() {
        applyBackgroundTint(R.color.bb_db_palette_old_filter_petrol)
        setImageResource(R.drawable.bb_ic_tune_white)
    }

    private fun createBadgeBitmap(count: Int, paintColor: Int): Bitmap {
        val paint = createTextPaint(paintColor)
        // The diameter is truncated to whole pixels, and the radius is half of that value as a
        // float, so the circle exactly fills the square bitmap.
        val diameter = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 20F, context.resources.displayMetrics
        ).toInt()
        val radius = diameter / 2.0f
        // Moves the baseline so the text's vertical middle sits on the circle centre, because
        // ascent is negative. For example, with radius 10, ascent -12 and descent 3, textY = 10 -
        // (-9)/2 = 14.5, and the text middle is 14.5 + (-4.5) = 10.
        val textY: Float = radius - (paint.descent() + paint.ascent()) / 2
        val badgeBitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(badgeBitmap)
        val circlePaint = Paint()
        circlePaint.color = Color.WHITE
        circlePaint.setAntiAlias(true)
        canvas.drawCircle(radius, radius, radius, circlePaint)
        canvas.drawText(count.toString(), radius, textY, paint)
        return badgeBitmap
    }

    fun setCount(count: Int) {
        // Only zero restores the default icon. Any other value, including a negative one, is drawn
        // as badge text.
        if (count == 0) {
            showDefaultIcon()
        } else {
            applyBackgroundTint(R.color.bb_db_palette_old_db_red)
            setImageBitmap(
                createBadgeBitmap(
                    count, ContextCompat.getColor(context, R.color.bb_db_palette_old_db_red)
                )
            )
        }
    }
}
