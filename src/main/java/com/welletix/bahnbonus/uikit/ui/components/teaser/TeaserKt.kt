/*
 * Shows a dismissible promotional card: a theme-tinted icon on the left, a title and subline in
 * the middle, and a close button at the top right. Teaser holds no state, so the caller must react
 * to onClick and onClose, for example by navigating or hiding the card. Test tags on the text and
 * the close button are exposed as resource IDs for UI tests. Two previews render the card inside
 * AppTheme with fixed sample text.
 */
package com.welletix.bahnbonus.uikit.ui.components.teaser

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import com.welletix.bahnbonus.uikit.ui.theme.defaultShape
import com.welletix.dbux.R

/**
 * Tapping anywhere on the card calls onClick; only the close button calls onClose.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun Teaser(
    @DrawableRes icon: Int,
    title: String,
    subline: String,
    onClick: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The Card overload that takes onClick is the reason for the ExperimentalMaterialApi opt-in.
    Card(shape = defaultShape,
        modifier = modifier.semantics(mergeDescendants = false) {
            // This lets UI tests find "title", "subline" and "btnClose" by resource ID;
            // mergeDescendants = false keeps each tagged child as its own node.
            testTagsAsResourceId = true
        },
        onClick = onClick,
        elevation = 8.dp) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // The 100dp minimum width keeps the 64dp icon centred in a fixed-width slot, so the
            // text starts at the same place whatever the drawable.
            Box(
                Modifier.sizeIn(minWidth = 100.dp)
            ) {
                // The icon is decorative and tinted with the primary colour, so any drawable
                // passed in takes the theme colour.
                Image(
                    painter = painterResource(id = icon),
                    modifier = Modifier
                        .size(64.dp)
                        .align(Alignment.Center),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.primary)
                )
            }
            // weight(1f) gives the text all the width left after the icon slot and the 28dp close
            // button, so long text wraps instead of pushing the button off the card.
            Column(modifier = Modifier
                .weight(1f)
                .padding(vertical = AppTheme.dimensions.contentPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                Text(text = title, modifier = Modifier.testTag("title"), style = MaterialTheme.typography.h6)
                Text(text = subline,
                    style = MaterialTheme.typography.body2,
                    modifier = Modifier
                        .padding(top = AppTheme.dimensions.smallSpacing)
                        .testTag(
                            "subline"
                        ))
            }
            // The button is pinned to the top of the row, not centred like the icon.
            IconButton(onClick = onClose, modifier = Modifier
                .align(Alignment.Top)
                .size(28.dp).testTag("btnClose")) {
                Image(
                    painter = painterResource(id = R.drawable.close),
                    modifier = Modifier
                        .size(20.dp).align(Alignment.Top),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.primary)
                )
            }
        }
    }
}


@Preview
@Composable
fun TeaserPreview() {
    // AppTheme is needed here because Teaser reads AppTheme.dimensions and MaterialTheme colours
    // and typography.
    AppTheme {
        Teaser(icon = R.drawable.close, title = "Dies ist der Titel", subline = "Das ist die Subline", onClick = {}, onClose = {})
    }
}

@Preview
@Composable
fun TeaserPreviewDark() {
    AppTheme {
        Teaser(icon = R.drawable.close, title = "Dies ist der Titel", subline = "Das ist die Subline", onClick = {}, onClose = {}
        )}
}
