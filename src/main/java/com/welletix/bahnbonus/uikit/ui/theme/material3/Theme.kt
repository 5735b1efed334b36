/*
 * Theme composable taking a dark-mode flag, which defaults to the system setting, and a content
 * lambda.
 */
package com.welletix.bahnbonus.uikit.ui.theme.material3

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable

@Composable
fun BahnBonusAppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
}
