/*
 * Draws a static skeleton of the partners screen that is shown while content loads. It has three
 * sections, each a 200 by 20 dp heading bar over a row of two 150 dp square tiles, all filled with
 * palette17. The shimmer modifier sits on the outer column, so every block shares one animated
 * effect. The preview renders the skeleton inside the app theme.
 */
package com.welletix.bahnbonus.ui.partners

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.welletix.bahnbonus.uikit.ui.components.loading.shimmerEffect
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import com.welletix.bahnbonus.uikit.ui.theme.palette17

@Composable
fun PartnersScreenLoading() {
    Column(Modifier
        .fillMaxWidth()
        .shimmerEffect()) {
        // Padding comes before size, so the whole 200 by 20 dp box is pushed inward and its
        // colored area keeps the full 200 dp width.
        Box(
            modifier = Modifier
                .padding(top = AppTheme.dimensions.verticalSpacing)
                .padding(horizontal = AppTheme.dimensions.horizontalSpacing)
                .size(200.dp, 20.dp)
                .background(color = palette17)
        )
        Row(modifier = Modifier.padding(top = AppTheme.dimensions.horizontalSpacing)) {
            // Both tiles carry horizontal padding, so the gap between them is two spacings; with a
            // spacing of 16 dp the row is 16+150+32+150+16 = 364 dp wide.
            Box(
                modifier = Modifier
                    .padding(horizontal = AppTheme.dimensions.horizontalSpacing)
                    .size(150.dp)
                    .background(color = palette17)
            )
            Box(
                modifier = Modifier
                    .padding(horizontal = AppTheme.dimensions.horizontalSpacing)
                    .size(150.dp)
                    .background(color = palette17)
            )
        }
        // The second section repeats the first heading and tile layout unchanged.
        Box(
            modifier = Modifier
                .padding(top = AppTheme.dimensions.verticalSpacing)
                .padding(horizontal = AppTheme.dimensions.horizontalSpacing)
                .size(200.dp, 20.dp)
                .background(color = palette17)
        )
        Row(modifier = Modifier.padding(top = AppTheme.dimensions.horizontalSpacing)) {
            Box(
                modifier = Modifier
                    .padding(horizontal = AppTheme.dimensions.horizontalSpacing)
                    .size(150.dp)
                    .background(color = palette17)
            )
            Box(
                modifier = Modifier
                    .padding(horizontal = AppTheme.dimensions.horizontalSpacing)
                    .size(150.dp)
                    .background(color = palette17)
            )
        }
        Box(
            modifier = Modifier
                .padding(top = AppTheme.dimensions.verticalSpacing)
                .size(200.dp, 20.dp)
                .padding(horizontal = AppTheme.dimensions.horizontalSpacing)
                .background(color = palette17)
        )
        // The last row matches the earlier two, with two 150 dp tiles below the third heading.
        Row(modifier = Modifier.padding(top = AppTheme.dimensions.horizontalSpacing)) {
            Box(
                modifier = Modifier
                    .padding(horizontal = AppTheme.dimensions.horizontalSpacing)
                    .size(150.dp)
                    .background(color = palette17)
            )
            Box(
                modifier = Modifier
                    .padding(horizontal = AppTheme.dimensions.horizontalSpacing)
                    .size(150.dp)
                    .background(color = palette17)
            )
        }
    }

}

@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    // The content reads AppTheme.dimensions, so the preview wraps it in AppTheme to resolve the
    // same spacing as the app.
    AppTheme {
        PartnersScreenLoading()
    }
}
