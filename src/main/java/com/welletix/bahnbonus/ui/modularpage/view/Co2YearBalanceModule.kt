/*
 * Renders a teaser card for a yearly CO2 balance, with one of two bodies chosen by whether a short
 * summary text is present. Co2YearBalanceModule checks for emptiness once and uses the result
 * twice: to pick the body and to decide whether the card reacts to clicks. Both bodies use the
 * same background, padding and Headline. The filled body adds the summary text, a remotely loaded
 * image and a call-to-action row. Two previews show the filled case and the null case.
 */
package com.welletix.bahnbonus.ui.modularpage.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import com.welletix.bahnbonus.uikit.ui.theme.palette14
import com.welletix.bahnbonus.uikit.ui.theme.palette15
import com.welletix.bahnbonus.uikit.ui.theme.palette22

/**
 * A null or empty shortText selects the fallback body and leaves onClick unused. Any other value
 * shows the full content and makes the whole card clickable. icon is handed to the image loader
 * without any check.
 */
@Composable
fun Co2YearBalanceModule(
    shortText: String?,
    icon: String,
    onClick: () -> Unit
) {
    // Null and an empty string are treated the same way. For example, passing an empty string
    // shows the fallback and ignores taps, exactly as null does.
    val isEmpty = shortText.isNullOrEmpty()

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("yearBalanceTeaser")
            .then(
                // Only a teaser with content leads anywhere
                if (!isEmpty) Modifier.clickable(onClick = onClick) else Modifier
            ),
        shape = RoundedCornerShape(AppTheme.dimensions.smallSpacing),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colors.surface
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = AppTheme.dimensions.smallSpacing),
        border = BorderStroke(AppTheme.dimensions.smallSpacing, Color.Black)
    ) {
        if (isEmpty) {
            Fallback()
        } else {
            // ModuleContent takes a nullable String, so shortText is passed through unchanged even
            // though this branch only runs when it has content.
            ModuleContent(
                shortText  = shortText,
                icon       = icon
            )
        }
    }
}

/**
 * A static body with fixed text and a fixed image and no parameters. weight(1f) gives the text
 * column whatever width is left after the image takes its intrinsic size.
 */
@Composable
private fun Fallback() {
    Row(
        modifier = Modifier
            .background(palette15)
            .padding(AppTheme.dimensions.contentPadding),
        horizontalArrangement = Arrangement.Start
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.itemSpacing),
            horizontalAlignment = Alignment.Start
        ) {
            Headline()

            Text(
                text = stringResource(R.string.co2_year_balance_fallback_text),
                modifier = Modifier.testTag("description"),
                style = MaterialTheme.typography.body1
            )
        }

        // Centred vertically so the image lines up with the middle of the text column, whichever
        // of the two is taller.
        Image(
            painter = painterResource(R.drawable.co2_year_balance_fallback_image),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically)
        )
    }
}

/**
 * The headline shared by both bodies: a leading icon, a fixed 6 dp gap and the headline string.
 * The icon and the text are both tinted with palette14.
 */
@Composable
private fun Headline() {
    Row(
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(painter = painterResource(com.welletix.dbux.R.drawable.ic_headline), contentDescription = null, tint = palette14)
        Spacer(Modifier.width(6.dp))
        Text(text = stringResource(R.string.co2_year_balance_headline), color = palette14)
    }
}

/**
 * Emits two Rows with no wrapping layout. Inside the material3 Card's column scope they stack, so
 * the call-to-action row appears below the content row.
 */
@Composable
private fun ModuleContent(shortText: String?,  icon: String) {
    // height(IntrinsicSize.Min) limits this row to its children's minimum intrinsic height. That
    // lets the image box's fillMaxHeight match the height of the text column instead of being
    // unbounded.
    Row(
        modifier = Modifier
            .background(palette15)
            .padding(AppTheme.dimensions.contentPadding)
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start
    ) {
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.itemSpacing),
            horizontalAlignment = Alignment.Start
        ) {
            Headline()

            Text(
                text = stringResource(R.string.co2_year_balance_description),
                modifier = Modifier.testTag("description"),
                style = MaterialTheme.typography.body1
            )


            // The elvis fallback only satisfies the nullable type. The caller reaches this point
            // only when the text has content.
            Text(
                text = shortText ?: "",
                modifier = Modifier.padding(vertical = AppTheme.dimensions.smallSpacing)
                    .testTag("shortText"),
                style = MaterialTheme.typography.subtitle1
            )
        }

        Spacer(Modifier.width(AppTheme.dimensions.contentPadding))

        // A box fixed at 88 dp wide. With ContentScale.Crop the image covers the box completely
        // and is clipped, rather than leaving empty bands.
        Box(
            modifier = Modifier
                .width(88.dp)
                .fillMaxHeight(),
            contentAlignment = Alignment.Center
        ) {
            // The same placeholder drawable is shown while loading and after a failed load. A bad
            // icon value therefore still leaves an image-sized area in the layout.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(icon)
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }

    // Only a visual call to action, with no click handler of its own. Taps are handled by the
    // card's clickable modifier.
    Row(
        modifier = Modifier
            .padding(AppTheme.dimensions.contentPadding)
            .testTag("cta"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painter = painterResource(com.welletix.dbux.R.drawable.ic_call_to_action), contentDescription = null, tint = palette22)
        Text(
            text = stringResource(R.string.co2_year_balance_cta),
            style = MaterialTheme.typography.body1
        )
    }
}


/**
 * Preview of the filled state, using sample summary text.
 */
@Preview
@Composable
private fun PreviewYearBalanceTeaser() {
    AppTheme {
        Co2YearBalanceModule(
            shortText = "42 puroBahn on 01.01.2025",
            icon = "icon link",
            onClick = {}
        )
    }
}

/**
 * Preview of the null case, which renders the fallback body on a card that ignores clicks.
 */
@Preview
@Composable
private fun PreviewYearBalanceTeaserEmpty() {
    AppTheme {
        Co2YearBalanceModule(
            shortText = null,
            icon = "icon link",
            onClick = {}
        )
    }
}
