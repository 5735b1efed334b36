/*
 * Composable helpers converting dp to whole pixels through the current density, truncating
 * fractions, and reading the screen width in dp.
 */
package com.welletix.bahnbonus.kotlinExtensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun Dp.dpToPx(): Int = LocalDensity.current.run { this@dpToPx.toPx().toInt() }

@Composable
fun Int.dpIntToPx(): Int = this.dp.dpToPx()

@Composable
fun getScreenWidth(): Dp = LocalConfiguration.current.screenWidthDp.dp
