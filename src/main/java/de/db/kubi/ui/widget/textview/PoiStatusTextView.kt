/*
 * Shows a localized open or closed label in a matching color.
 */
package de.db.kubi.ui.widget.textview

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView
import de.db.kubi.R

class PoiStatusTextView(context: Context, attrs: AttributeSet?) :
    MaterialTextView(context, attrs) {

        /**
         * True gives the "open" string in green; false gives the "closed" string in red.
         */
        fun setIsOpen(isOpen: Boolean) {
            if (isOpen) {
                text = context.getString(R.string.bb_all_open)
                setTextColor(context.getColor(R.color.bb_db_palette_old_medium_green))
            } else {
                text = context.getString(R.string.bb_all_closed)
                setTextColor(context.getColor(R.color.bb_db_palette_old_db_red))
            }
        }
}
