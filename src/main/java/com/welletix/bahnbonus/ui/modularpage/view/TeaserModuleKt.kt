/*
 * Renders a clickable teaser card with an image on top, a title and an optional subtitle, all
 * driven by a TeaserViewState. TeaserModule supplies the card frame and click handling, and hands
 * the view state to TeaserModuleContent. TeaserModuleContent lays out the image and picks the
 * padding for Title and Subtitle depending on whether a subtitle exists. PreviewTeaser wraps a
 * sample state in AppTheme so the card can be seen with both texts.
 */
package com.welletix.bahnbonus.ui.modularpage.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.kotlinExtensions.applySize
import com.welletix.bahnbonus.kotlinExtensions.dpIntToPx
import com.welletix.bahnbonus.kotlinExtensions.dpToPx
import com.welletix.bahnbonus.kotlinExtensions.getScreenWidth
import com.welletix.bahnbonus.ui.modularpage.viewStates.TeaserViewState
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme

/**
 * Passes no image and a non-null subtitle, so the preview shows the image placeholder and the
 * title-plus-subtitle branch.
 */
@Composable
fun PreviewTeaser() {
    AppTheme {
        TeaserModule(
            TeaserViewState(
                image = null,
                title = "Ich bin ein Beispieltitel",
                subtitle = "vielleicht ist das die Beschreibung, vielleicht auch mehr"
            ), onClick = {})
    }
}

/**
 * The click handler and the test tag sit on the card's modifier, so a tap anywhere on the card
 * triggers onClick.
 */
@Composable
fun TeaserModule(
    viewState: TeaserViewState, onClick: () -> Unit
) {
    val dimensions = AppTheme.dimensions
    Card(modifier = Modifier
        .background(MaterialTheme.colors.surface)
        .fillMaxWidth()
        .testTag("teaserModule")
        .clickable(onClick = onClick),
        shape = RoundedCornerShape(dimensions.cornerRadius),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
        elevation = CardDefaults.cardElevation(defaultElevation = dimensions.cornerRadius),
        border = BorderStroke(dimensions.cornerRadius, Color.Gray),
        content = { TeaserModuleContent(viewState = viewState) })
}

/**
 * Stacks the image and the texts from the top-start corner; callers can add layout through
 * modifier, which applies only to the outer column.
 */
@Composable
fun TeaserModuleContent(modifier: Modifier = Modifier, viewState: TeaserViewState) {
    val dimensions = AppTheme.dimensions
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 180 in the request and the 180.dp height must change together; Crop fills that box,
        // so images with another aspect ratio are trimmed rather than letterboxed.
        AsyncImage(model = ImageRequest.Builder(LocalContext.current)
            .data(viewState.image)
            // Request the image at the size it is displayed with
            .applySize(getScreenWidth().dpToPx(), 180.dpIntToPx())
            .placeholder(R.drawable.image_placeholder)
            .error(R.drawable.image_placeholder)
            .build(),

            modifier = Modifier
                .height(180.dp)
                .fillMaxWidth(),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )

        // Copying the property into a local lets the compiler smart-cast it to String in the else
        // branch.
        val subtitle = viewState.subtitle

        // Without a subtitle the title gets spacing on every side. With one, the title keeps only
        // spacingSmall below it and the subtitle has no top padding, so the gap between them is
        // exactly spacingSmall, and the block still ends with spacing.
        if (subtitle == null) {
            Title(
                modifier = Modifier.padding(dimensions.spacing),
                title = viewState.title
            )
        } else {
            Title(
                modifier = Modifier.padding(
                    start = dimensions.spacing,
                    end = dimensions.spacing,
                    top = dimensions.spacing,
                    bottom = dimensions.spacingSmall
                ), title = viewState.title
            )

            Subtitle(
                modifier = Modifier.padding(
                    start = dimensions.spacing,
                    top = 0.dp,
                    end = dimensions.spacing,
                    bottom = dimensions.spacing
                ), subtitle = subtitle
            )
        }
    }
}

/**
 * Marked as a heading so accessibility services can jump to it; the test tag lets UI tests find
 * the title text.
 */
@Composable
private fun Title(modifier: Modifier = Modifier, title: String) {
    Text(
        modifier = modifier
            .testTag("teaserTitle")
            .semantics { heading() },
        text = title, style = MaterialTheme.typography.h6
    )
}

/**
 * Uses body1, one step below the title's h6, and carries its own test tag for UI tests.
 */
@Composable
private fun Subtitle(modifier: Modifier = Modifier, subtitle: String) {
    Text(
        modifier = modifier.testTag("teaserSubtitle"),
        text = subtitle, style = MaterialTheme.typography.body1
    )
}
