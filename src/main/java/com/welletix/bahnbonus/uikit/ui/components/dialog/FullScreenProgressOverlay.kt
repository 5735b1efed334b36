/*
 * Draws a screen-filling, partly see-through layer with a progress spinner centred on it, to cover
 * content while work runs. The outer Box fills the parent and the Surface inside is drawn at 70%
 * opacity. The Column paints the palette17 background and centres the indicator, and the given
 * text becomes the indicator's accessibility description.
 */
package com.welletix.bahnbonus.uikit.ui.components.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import com.welletix.bahnbonus.uikit.ui.theme.palette17

@Composable
fun FullScreenProgressOverlay(contentDescription: String) {
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // alpha(0.7f) applies to the Surface and all its children, so the palette17 background and
        // the spinner are both drawn at 70% opacity and whatever lies underneath stays faintly
        // visible.
        Surface(
            modifier = Modifier
                .alpha(0.7f)
                .fillMaxSize()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(palette17),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The description is set on the indicator's semantics, so a screen reader
                // announces it when it reaches the spinner.
                CircularProgressIndicator(
                    modifier = Modifier.semantics { this.contentDescription = contentDescription },
                    color = MaterialTheme.colors.secondary,
                )
            }
        }
    }
}

@Preview
@Composable
fun FullScreenProgressOverlayPreview() {
    AppTheme {
        FullScreenProgressOverlay("Loading stuff")
    }
}
