/*
 * Remote image view that installs a CircleTransformation when constructed, so the images it loads
 * pass through that transformation.
 */
package de.db.kubi.ui.widget.image

import android.content.Context
import android.util.AttributeSet
import de.db.kubi.util.transformation.CircleTransformation

/***
 * Custom remote image view, derived form RemoteImageView
 */
open class CircularRemoteImageView(context: Context, attrs: AttributeSet?) :
    RemoteImageView(context, attrs) {

    init {
        transformation = CircleTransformation()
    }
}
