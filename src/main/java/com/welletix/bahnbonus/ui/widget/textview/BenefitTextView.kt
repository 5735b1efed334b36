/*
 * Fixed-size label that shows a benefit type's title on a background tinted with that type's
 * color, both supplied through setType.
 */
package com.welletix.bahnbonus.ui.widget.textview

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue

import androidx.core.content.ContextCompat

import com.welletix.bahnbonus.dataObjects.benefitsService.benefits.BenefitTypeDataObject
import com.google.android.material.textview.MaterialTextView

class BenefitTextView(context: Context): MaterialTextView(context) {

    /**
     * Ignores the parent's measure specs and always reports 60 by 18 dp, converted to pixels for
     * the current display density.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, resources.displayMetrics)
        val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, resources.displayMetrics)

        setMeasuredDimension(width.toInt(), height.toInt())
    }

    /**
     * Both title and color are resource ids.
     */
    fun setType (benefitType: BenefitTypeDataObject) {
        text = context.getString(benefitType.title)
        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, benefitType.color))
    }
}
