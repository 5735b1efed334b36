/*
 * Renders a clickable benefit card in Compose, with a text column on the left and a remote
 * thumbnail on the right. BenefitModule lays out the card and passes the view state down.
 * BenefitContent stacks the title, a short accent bar and the subtitle. Thumbnail loads
 * thumbnailUri through Coil, with a request size taken from the screen width. Spacing, corner
 * radius and colours come from AppTheme and the palette values, so these composables take their
 * look from the theme in scope.
 */
package com.welletix.bahnbonus.ui.modularpage.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import com.welletix.bahnbonus.kotlinExtensions.applySize
import com.welletix.bahnbonus.kotlinExtensions.dpIntToPx
import com.welletix.bahnbonus.kotlinExtensions.dpToPx
import com.welletix.bahnbonus.kotlinExtensions.getScreenWidth
import com.welletix.bahnbonus.ui.modularpage.viewStates.BenefitViewState
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import com.welletix.bahnbonus.uikit.ui.theme.palette16
import com.welletix.bahnbonus.uikit.ui.theme.palette22
import com.welletix.bahnbonus.uikit.ui.theme.palette5
import com.welletix.dbux.R as DbuxR
import com.welletix.bahnbonus.R

@Composable
fun BenefitModule(viewState: BenefitViewState, onClick: () -> Unit) {
    // IntrinsicSize.Min makes the card as tall as its content's minimum intrinsic height, which
    // gives the thumbnail's fillMaxHeight a bounded height to fill. Merging semantics turns the
    // title and subtitle into one accessibility node, and clickable makes the whole card a single
    // tap target.
    Card(
        colors = CardDefaults.cardColors(containerColor = Color.White),
        shape = RoundedCornerShape(AppTheme.dimensions.cornerRadius),
        border = BorderStroke(AppTheme.dimensions.cornerRadius, Color.LightGray),
        elevation = CardDefaults.cardElevation(defaultElevation = AppTheme.dimensions.cornerRadius),
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .semantics(mergeDescendants = true) { }
            .testTag("benefitModule")
            .clickable { onClick() }
    ) {
        // The row is at least 172 dp tall, the same as the thumbnail image, and grows when the
        // text column needs more height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 172.dp)
        ) {
            // weight(1f) gives the text whatever width is left once the unweighted thumbnail, 172
            // dp wide, has been measured.
            BenefitContent(
                modifier = Modifier
                    .padding(AppTheme.dimensions.contentPadding)
                    .weight(1f),
                state = viewState
            )
            // The screen width only sizes the image request; it does not change the layout width
            // of the thumbnail.
            Thumbnail(
                modifier = Modifier.fillMaxHeight(),
                model = viewState.thumbnailUri,
                sizeDp = getScreenWidth()
            )
        }
    }
}

@Composable
private fun BenefitContent(modifier: Modifier, state: BenefitViewState) {
    Column(modifier = modifier) {
        BenefitTitle(
            modifier = Modifier.testTag("benefitTitle"),
            title = state.itemTitle
        )
        BenefitPuls(
            modifier = Modifier.padding(
                top = AppTheme.dimensions.smallSpacing,
                bottom = AppTheme.dimensions.mediumSpacing
            )
        )
        // fillMaxSize lets the subtitle box take the height left in the column, so its BottomStart
        // alignment keeps the subtitle on the card's bottom edge however short the title block is.
        BenefitSubtitle(
            modifier = Modifier.fillMaxSize(),
            subtitle = state.subtitle
        )
    }
}

/**
 * Draws a fixed 40 by 4 dp accent bar with rounded ends, using the theme corner radius unless a
 * caller passes another size.
 */
@Composable
private fun BenefitPuls(
    modifier: Modifier = Modifier,
    size: CornerSize = CornerSize(AppTheme.dimensions.cornerRadius)
) {
    Box(
        modifier = modifier
            .background(palette5, shape = RoundedCornerShape(size))
            .height(4.dp)
            .width(40.dp)
    )
}

@Composable
private fun BenefitSubtitle(
    modifier: Modifier,
    subtitle: String
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.BottomStart
    ) {
        Row(verticalAlignment = Alignment.Top) {
            // The icon is decorative and has no content description, so the merged card semantics
            // carry only the text.
            Icon(
                painter = painterResource(id = DbuxR.drawable.ic_subtitle),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = palette22
            )
            // The subtitle is kept to one line, and longer text is cut with an ellipsis.
            Text(
                text = subtitle,
                style = MaterialTheme.typography.body2,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Start,
                modifier = Modifier.testTag("benefitSubtitle")
            )
        }
    }
}

@Composable
private fun BenefitTitle(
    modifier: Modifier,
    title: String
) {
    // The title is also capped at one line with an ellipsis, so a long title cannot push the
    // subtitle down.
    Text(
        text = title,
        style = MaterialTheme.typography.h6,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = modifier
    )
}

@Composable
private fun Thumbnail(modifier: Modifier, model: Any?, sizeDp: Dp) {
    // The box only wraps the 172 dp image, so its width stays fixed while fillMaxHeight stretches
    // the background to the card height.
    Box(
        modifier = modifier.background(palette16),
        contentAlignment = Alignment.Center
    ) {
        // Loads the image at half the given width and the thumbnail's height in pixels.
        val request = ImageRequest.Builder(LocalContext.current)
            .data(model)
            .scale(Scale.FILL)
            .applySize(sizeDp.dpToPx() / 2, 172.dpIntToPx())
            .placeholder(R.drawable.image_placeholder)
            .error(R.drawable.image_placeholder)
            .build()
        // The decoded size and the shown size differ. For example, a 360 dp wide screen requests
        // the pixel size of 180 dp in width, and FillWidth then scales the bitmap to the 172 dp
        // box and keeps its aspect ratio. A load in progress and a failed request both show the
        // same placeholder drawable.
        AsyncImage(
            model = request,
            contentDescription = null,
            modifier = Modifier
                .background(palette16)
                .size(172.dp),
            contentScale = ContentScale.FillWidth
        )
    }
}

/**
 * Renders the card in both the light and dark themes inside AppTheme, using a fixed sample state
 * and a click handler that does nothing.
 */
@PreviewLightDark()
@Composable
fun PreviewBenefit() = AppTheme {
    BenefitModule(
        viewState = BenefitViewState(
            id = "benefit-1",
            itemTitle = "100 €/Monat auf Öffitickets",
            subtitle = "gültig bis 31.12.2024",
            thumbnailUri = ""
        ),
        onClick = {}
    )
}
