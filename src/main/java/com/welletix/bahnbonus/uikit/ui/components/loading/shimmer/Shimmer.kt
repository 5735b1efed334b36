package com.welletix.bahnbonus.uikit.ui.components.loading.shimmer

import androidx.compose.ui.Modifier
import com.welletix.bahnbonus.uikit.ui.components.loading.shimmerEffect

/**
 * Draws the shimmer over the content while visible is true, otherwise leaves the modifier as it is.
 */
fun Modifier.shimmer(visible: Boolean): Modifier = if (visible) shimmerEffect() else this
