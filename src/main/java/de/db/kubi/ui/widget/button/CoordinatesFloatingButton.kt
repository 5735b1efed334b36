/*
 * Floating button that recolours its background and icon whenever the location state tracker
 * reports a new tracking state.
 */
package de.db.kubi.ui.widget.button

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.db.kubi.R
import de.db.kubi.ui.location.StateTracker

class CoordinatesFloatingButton(context: Context, attrs: AttributeSet?) :
    FloatingActionButton(context, attrs), StateTracker.StateListener {
    /**
     * Takes a colour resource id, not a colour value, and resolves it through ContextCompat before
     * wrapping it as a single-colour tint.
     */
    private fun applyBackgroundTint(color: Int) {
        backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, color))
    }

    private fun applyImageTint(color: Int) {
        imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
    }

    /**
     * Following gives a red background with a white icon. Every other state gets a white
     * background, with a grey icon for NotSet and Unknown and a red icon for Stationary.
     */
    override fun onStateChanged(state: StateTracker.TrackingState) {
        applyBackgroundTint(
            if (state == StateTracker.TrackingState.Following) R.color.bb_db_palette_old_db_red else android.R.color.white
        )
        when (state) {
            StateTracker.TrackingState.NotSet, StateTracker.TrackingState.Unknown -> applyImageTint(
                R.color.bb_db_palette_old_disabled_grey
            )

            StateTracker.TrackingState.Following -> applyImageTint(android.R.color.white)
            StateTracker.TrackingState.Stationary -> applyImageTint(R.color.bb_db_palette_old_db_red)
        }
    }
}
