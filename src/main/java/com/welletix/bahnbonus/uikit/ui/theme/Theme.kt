/*
 * Wraps content in MaterialTheme and provides the dimension set. The colour palette is chosen from
 * the darkTheme flag, which defaults to the system setting. Typography comes from getTypography().
 */
package com.welletix.bahnbonus.uikit.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Only the listed roles are set here. Every other colour keeps the Material light default.
 */
private val lightColorPalette = lightColors(
        primary = lightPrimary,
        primaryVariant = lightPrimaryVariant,
        secondary = lightSecondary,

        onBackground = Color.Black
)

private val darkColorPalette = darkColors(
        primary = darkPrimary,
        primaryVariant = darkPrimaryVariant,
        secondary = darkSecondary,

        error = darkPrimary,
        onBackground = coolGrey700
)

/**
 * Reading this outside any provider yields defaultDimensions. As a static local, a change in its
 * value recomposes the whole provided subtree.
 */
val LocalAppDimens: ProvidableCompositionLocal<Dimensions> = staticCompositionLocalOf { defaultDimensions }

@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // The dimension set is provided outside MaterialTheme, so the content can read both the
    // dimensions and the Material theme.
    ProvideDimens(defaultDimensions) {
        MaterialTheme(
            colors = if (darkTheme) darkColorPalette else lightColorPalette,
            typography = getTypography(),
            shapes = shapes,
            content = content
        )
    }
}

@Composable
fun ProvideDimens(
    dimensions: Dimensions,
    content: @Composable () -> Unit
) {
    // remember has no keys, so this call site keeps the first dimensions it receives and ignores
    // later changes to the argument.
    val dimensionSet = remember { dimensions }
    CompositionLocalProvider(LocalAppDimens provides dimensionSet, content = content)
}
