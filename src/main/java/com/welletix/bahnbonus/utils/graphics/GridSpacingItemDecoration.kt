package com.welletix.bahnbonus.utils.graphics

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * helper item decoration to provide spacing between grid items in a RecyclerView.
 */
class GridSpacingItemDecoration(
        private val verticalSpacing: Int,
        private val horizontalSpacing: Int,
        private val spanCount: Int, private val includeEdge: Boolean
        ): RecyclerView.ItemDecoration()
{
    constructor(spacing: Int, spanCount: Int, includeEdge: Boolean) : this(spacing, spacing, spanCount, includeEdge)

    override fun getItemOffsets(outRect: Rect, view: View,
                                parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view) // item position
        // Assumes every item takes exactly one span.
        val column = position % spanCount // item column

        if (includeEdge) {
            // For example, spacing 30 and 3 columns give left/right offsets of 30/10, 20/20 and
            // 10/30. Each item loses 40, so all columns keep equal width.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * horizontalSpacing / spanCount // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                outRect.top = verticalSpacing
            }
            outRect.bottom = verticalSpacing // item bottom
        } else {
            // For example, spacing 30 and 3 columns give 0/20, 10/10 and 20/0. Neighbouring
            // offsets add up to 30, and the outer edges stay flush.
            outRect.left = column * horizontalSpacing / spanCount // column * ((1f / spanCount) * spacing)
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            // The first row gets no top offset, so vertical spacing appears only between rows.
            if (position >= spanCount) {
                outRect.top = verticalSpacing // item top
            }
        }
    }
}
