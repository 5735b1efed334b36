package com.welletix.bahnbonus.ui.widget.image

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import coil.transform.CircleCropTransformation

/***
 * Custom remote image view, derived form RemoteImageView
 */
@StabilityInferred(parameters = 0)
open class CircularRemoteImageView(context: Context, attrs: AttributeSet?) :
    RemoteImageView(context, attrs) {

    init {
        // Every load from this view gets a CircleCropTransformation applied.
        transformation = CircleCropTransformation()
    }
}
