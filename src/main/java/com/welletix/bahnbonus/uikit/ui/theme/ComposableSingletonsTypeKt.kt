/*
 * Holds a stored composable lambda that renders h1 and body2 samples using the current
 * MaterialTheme typography.
 */
package com.welletix.bahnbonus.uikit.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsTypeKt {
    val typeSamples: @Composable () -> Unit = {
        Text(text = "H1 | Title 1", style = MaterialTheme.typography.h1)
        Text(text = "Body2", style = MaterialTheme.typography.body2)
    }
}
