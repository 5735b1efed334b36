/*
 * Text view that switches between two string and text color pairs depending on the isOpen flag.
 */
package com.welletix.bahnbonus.ui.widget.textview

import android.content.Context

import com.welletix.bahnbonus.R
import com.google.android.material.textview.MaterialTextView

class PoiStatusTextView(context: Context): MaterialTextView(context) {

    /**
     * Each call sets both text and color, so the view reflects only the latest state.
     */
    fun setIsOpen(isOpen: Boolean) {
        if (isOpen) {
            text = context.getString(R.string.E)
            setTextColor(context.getColor(com.welletix.dbux.R.color.k))
        } else {
            text = context.getString(R.string.w)
            setTextColor(context.getColor(com.welletix.dbux.R.color.g))
        }
    }
}
