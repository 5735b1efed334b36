/*
 * Remote image view that reads two colours from the BenefitImageView styleable when constructed
 * and builds a GradientTransformation from them for the images it loads.
 */
package de.db.kubi.ui.widget.image

import android.content.Context
import android.util.AttributeSet
import de.db.kubi.R
import de.db.kubi.util.transformation.GradientTransformation

/**
 * Remote image view that applies gradient transformation on loading image.
 */
class GradientRemoteImageView(context: Context, attrs: AttributeSet?) :
    RemoteImageView(context, attrs) {

    init {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyle: Int = 0) {
        val context = context
        val theme = context.theme
        val attributes = theme!!.obtainStyledAttributes(
            attrs, R.styleable.BenefitImageView, defStyle, 0
        )
        try {
            // Index 1 is passed first and index 0 second. An attribute that is absent yields 0.
            // recycle sits in finally so the typed array is released even if the constructor
            // throws.
            transformation = GradientTransformation(
                attributes.getColor(1, 0),
                attributes.getColor(0, 0)
            )
        } finally {
            attributes.recycle()
        }
    }
}
