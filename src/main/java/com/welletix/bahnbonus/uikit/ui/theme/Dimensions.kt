/*
 * Defines an eight-step spacing scale and the set of values the theme provides by default. Each
 * named spacing is a fixed alias of one step.
 */
package com.welletix.bahnbonus.uikit.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The named spacings that screens read are steps of this scale.
 */
data class Dimensions(
    val xxs: Dp,
    val xs: Dp,
    val s: Dp,
    val m: Dp,
    val l: Dp,
    val xl: Dp,
    val xxl: Dp,
    val elevation: Dp
) {
    /**
     * The aliases are set when the object is built, so copy() recomputes them from the new steps.
     * They are outside the constructor, so equals and hashCode ignore them. Example: with the
     * default l of 16 dp, padding is 16 dp.
     */
    val small = s
    val medium = l
    val extraSmallPadding = xs
    val smallPadding = s
    val padding = l
    val largePadding = xl
    val horizontalPadding = l
    val verticalPadding = s
    val paddingHorizontal = l
    val paddingVertical = m
    val contentPadding = l
    val contentTopSpacing = s
    val contentBottomPadding = xl
    val screenPadding = l
    val topPadding = xl
    val textPadding = m
    val spacing = l
    val spacingSmall = s
    val spacingMedium = l
    val spacingLarge = xl
    val smallSpacing = xs
    val mediumSpacing = s
    val horizontalSpacing = l
    val verticalSpacing = s
    val itemSpacing = s
    val cardSpacing = s
    val iconSpacing = s
    val buttonTopSpacing = l
    val pageMargin = l
    val pointsTop = s
    val welcomeTop = xl
    val cornerRadius = xs
    val iconSize = xl
    /**
     * Negative, so with the defaults it is −4 dp and shifts the content up or left.
     */
    val errorOffset = -xs
    val tabMinWidth = s
}

/**
 * Used as the fallback value of LocalAppDimens and as the set that AppTheme provides.
 */
val defaultDimensions = Dimensions(
    xxs = 2.dp,
    xs = 4.dp,
    s = 8.dp,
    m = 12.dp,
    l = 16.dp,
    xl = 24.dp,
    xxl = 32.dp,
    elevation = 48.dp
)
