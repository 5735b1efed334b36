/*
 * Gives composables read access to the dimension set the theme provides.
 */
package com.welletix.bahnbonus.uikit.ui.theme

import androidx.compose.runtime.Composable

object AppTheme {
    val dimensions: Dimensions
        @Composable
        get() = LocalAppDimens.current
}
