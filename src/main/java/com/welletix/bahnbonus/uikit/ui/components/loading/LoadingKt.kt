/*
 * Preview-only code that renders the default indeterminate CircularProgressIndicator inside
 * AppTheme, with no size, colour or progress value set.
 */
package com.welletix.bahnbonus.uikit.ui.components.loading

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.welletix.bahnbonus.uikit.ui.theme.AppTheme

@Preview
@Composable
fun PreviewLoading() {
    AppTheme { CircularProgressIndicator() }
}
