/*
 * Renders a point amount as a rounded badge whose text, text style and background tint follow the
 * sign of the amount.
 */
package de.db.kubi.ui.widget.textview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView
import de.db.kubi.R
import de.db.kubi.helper.NumberHelper

class PointsTextView(context: Context, attrs: AttributeSet?)
    : MaterialTextView(context, attrs) {

    /**
     * Every setter ends here, so each call replaces all four of text, appearance, background
     * drawable and tint.
     */
    private fun applyStyle(text: String, appearance: Int, backgroundTint: ColorStateList) {
        this.text = text
        setTextAppearance(appearance)
        setBackgroundResource(R.drawable.bb_bg_rounded_rectangle)
        backgroundTintList = backgroundTint
    }

    /**
     * Uses the expiring style whatever the sign of points.
     */
    fun setExpiringPoints(points: Int) {
        val pointsString: String = NumberHelper.getFormattedPoints(points)
        val appearance = R.style.TransactionsSummary_Expiring
        val backgroundTint = ColorStateList.valueOf(
                context.getColor(R.color.bb_transactions_expiring_points_bg))

        applyStyle(pointsString, appearance, backgroundTint)
    }

    fun setPoints(points: Int) {
        val text: String
        val appearance: Int
        val backgroundTint: ColorStateList

        // Example: 5 shows "+" followed by the formatted 5 on a positive tint. -3 shows the
        // formatted value with no added prefix on a negative tint. 0 shows empty text on a
        // transparent tint.
        when {
            points > 0 -> {
                text = "+${NumberHelper.getFormattedPoints(points)}"
                appearance = R.style.TransactionsSummary_Positive
                backgroundTint = ColorStateList.valueOf(
                        context.getColor(R.color.bb_transactions_points_positive_bg))
            }
            points < 0 -> {
                text = NumberHelper.getFormattedPoints(points)
                appearance = R.style.TransactionsSummary_Negative
                backgroundTint = ColorStateList.valueOf(
                        context.getColor(R.color.bb_transactions_points_negative_bg))
            }
            else -> {
                text = ""
                appearance = R.style.TransactionsSummary
                backgroundTint = ColorStateList.valueOf(
                        context.getColor(android.R.color.transparent))
            }
        }

        applyStyle(text, appearance, backgroundTint)
    }
}
