/*
 * Drives this MotionLayout's transition from an enclosing AppBarLayout's scrolling: once attached,
 * it registers with a parent app bar and maps each offset change to progress.
 */
package com.welletix.bahnbonus.ui

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.appbar.AppBarLayout

open class CollapsibleHeader(context: Context, attrs: AttributeSet?) :
    androidx.constraintlayout.motion.widget.MotionLayout(
        context,
        attrs
    ), AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
        val positive: Float = -offset.toFloat()
        // Offset falls from 0 to minus the scroll range, so offset -60 with range 120 gives
        // progress 0.5.
        progress = positive / appBarLayout!!.totalScrollRange.toFloat()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? AppBarLayout)?.addOnOffsetChangedListener(this@CollapsibleHeader)
    }
}
