/*
 * Defines the Material shape set installed by the theme, plus a separate 8 dp rounded shape.
 */
package com.welletix.bahnbonus.uikit.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(4.dp),
    large = RoundedCornerShape(0.dp)
)

val defaultShape = RoundedCornerShape(8.dp)
