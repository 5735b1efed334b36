package com.welletix.bahnbonus.uikit.ui.theme

import androidx.compose.ui.unit.dp

/**
 * Spacing steps run from 2dp to 32dp, with elevation in the same set.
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
