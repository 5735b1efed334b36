/*
 * Renders title text as full-width section headers in two sizes, each drawn on the theme
 * background colour with the onBackground text colour, plus previews wrapped in AppTheme.
 */
package com.welletix.bahnbonus.uikit.ui.components.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme

/**
 * Only the top padding is adjustable and defaults to spacingLarge, while start, end and bottom
 * stay spacingSmall. Background comes before padding in the modifier chain, so the padded area is
 * filled too.
 */
@Composable
fun HeaderSection(title: String, padding: Dp = AppTheme.dimensions.spacingLarge) {
    Text(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .fillMaxWidth()
            .padding(
                start = AppTheme.dimensions.spacingSmall,
                top = padding,
                end = AppTheme.dimensions.spacingSmall,
                bottom = AppTheme.dimensions.spacingSmall
            ),
        text = title,
        fontSize = 20.sp,
        lineHeight = 24.sp,
        color = MaterialTheme.colors.onBackground
    )
}

/**
 * Uses one spacingSmall padding on every side and a 14sp font with 20sp line height, so unlike
 * HeaderSection its top spacing can't be changed.
 */
@Composable
fun HeaderSectionSmall(title: String) {
    Text(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .fillMaxWidth()
            .padding(AppTheme.dimensions.spacingSmall),
        text = title,
        fontSize = 14.sp,
        lineHeight = 20.sp,
        color = MaterialTheme.colors.onBackground
    )
}

@Preview(showBackground = true)
@Composable
private fun PreviewHeaderSection() {
    AppTheme {
        HeaderSection(title = "Title")
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewHeaderSectionLargeSpace() {
    AppTheme {
        HeaderSection(title = "Title", padding = AppTheme.dimensions.spacingMedium)
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewHeaderSectionSmall() {
    AppTheme {
        HeaderSectionSmall("Title")
    }
}
