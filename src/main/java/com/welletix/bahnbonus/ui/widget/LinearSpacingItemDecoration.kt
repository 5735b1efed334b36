/*
 * Adds fixed pixel gaps between the items of a linearly laid out RecyclerView. For each child,
 * getItemOffsets asks inPositionRange whether its adapter position gets spacing. If so, it sets
 * the leading edge (left when horizontal, top when vertical) to spacing, and symmetric also sets
 * the trailing edge. The default range skips the first item, so gaps appear only between items.
 */
package com.welletix.bahnbonus.ui.widget

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearSpacingItemDecoration(
    private val spacing: Int,
    private val orientation: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Converts the dimension resource to pixels once, at construction.
     */
    constructor(spacingRes: Int, res: Resources, orientation: Int): this(res.getDimensionPixelSize(spacingRes), orientation)

    var symmetric: Boolean = false

    /**
     * The default also rejects NO_POSITION (-1), which getChildAdapterPosition returns for a view
     * no longer bound to an adapter position.
     */
    var inPositionRange: (Int) -> Boolean = { index -> index > 0 }

    private fun applyLeftSpacing(rect: Rect) {
        rect.left = spacing

        if (symmetric) {
            rect.right = spacing
        }
    }

    private fun applyTopSpacing(rect: Rect) {
        rect.top = spacing

        if (symmetric) {
            rect.bottom = spacing
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        if (inPositionRange(position)) {
            // An orientation other than these two constants adds no offset, and edges not set here
            // keep their incoming values.
            when (orientation) {
                LinearLayoutManager.HORIZONTAL -> applyLeftSpacing(outRect)
                LinearLayoutManager.VERTICAL -> applyTopSpacing(outRect)
            }
        }
    }
}
