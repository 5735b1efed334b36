package com.welletix.bahnbonus.uikit.kotlinExtensions

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

/**
 * Extension function to make a composable fill the whole screen width
 */
fun Modifier.fillMaxScreenWidth(): Modifier = this.composed {
    // Read inside composed, because CompositionLocal values are only readable during composition;
    // rotation updates the width.
    val configuration = LocalConfiguration.current
    this.layout { measurable, constraints ->
        // Override the modifier constraint of maxWidth
        val placeable = measurable.measure(
            constraints.copy(maxWidth = configuration.screenWidthDp.dp.roundToPx())
        )
        layout(placeable.width, placeable.height) {
            // Placed at the left edge, with no offset applied.
            placeable.place(0, 0)
        }
    }
}
