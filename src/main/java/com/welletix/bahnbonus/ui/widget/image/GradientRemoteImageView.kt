/*
 * Reads a start colour and an end colour from the view's XML attributes, using 0 for any that is
 * absent. It installs a GradientImageTransformation built from them as the transformation that
 * RemoteImageView applies to each load.
 */
package com.welletix.bahnbonus.ui.widget.image

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.utils.graphics.GradientImageTransformation

@StabilityInferred(parameters = 0)
class GradientRemoteImageView
constructor(
    context: Context, attrs: AttributeSet?
) : RemoteImageView(context, attrs) {

    private fun applyTransformation(attrs: AttributeSet?, defStyle: Int) {
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.GradientRemoteImageView, defStyle, 0
        ).run {
            try {
                transformation = GradientImageTransformation(
                    getColor(R.styleable.GradientRemoteImageView_gradientStartColor, 0),
                    getColor(R.styleable.GradientRemoteImageView_gradientEndColor, 0)
                )
            } finally {
                // recycle sits in finally so the TypedArray is released even if building the
                // transformation throws.
                recycle()
            }
        }
    }

    init {
        applyTransformation(attrs, 0)
    }
}
