/*
 * Shows two side-by-side tappable cards, each a cropped image above a line of text, inside a
 * constraint layout. Tapping a card does no navigation itself: it passes a tracked action target
 * and a deep-link request to the caller's callback. The right card's content sets the row height,
 * and the left card stretches to match it. A private card composable draws each card, and a
 * preview renders the module inside the app theme with a callback that does nothing.
 */
package com.welletix.bahnbonus.ui.modularpage.view

import android.content.res.Resources
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavDeepLinkRequest
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import com.welletix.bahnbonus.ui.navigation.ModuleActionTarget

/**
 * The caller does the routing and tracking. Each card sends an anonymous target whose label is
 * resolved only when getLabel runs, plus a request carrying a fixed bahnbonus URI.
 */
@Composable
fun BahnBonusAboutModule(
    onInteractionWithDeepLink: (ModuleActionTarget.TrackedModuleActionTarget, NavDeepLinkRequest?) -> Unit
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .testTag("bahnBonusAboutModule")
    ) {
        // Each reference ties one card's constraints to the other's, so both cards must be placed
        // in this same layout.
        val (cardItem1, cardItem2) = createRefs()

        val dimensions = AppTheme.dimensions

        CardItem(
            modifier = Modifier
                .constrainAs(cardItem1) {
                    start.linkTo(parent.start)
                    // The left card takes its top and bottom from the right card. With its height
                    // set to fill those constraints, it is always exactly as tall as the right
                    // card.
                    top.linkTo(cardItem2.top)
                    bottom.linkTo(cardItem2.bottom)
                    // The two cards link to each other end to start, which forms a horizontal
                    // chain. This margin is the only gap between them, and both widths split the
                    // space that remains.
                    end.linkTo(cardItem2.start, margin = dimensions.spacing)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
            text = stringResource(R.string.T0),
            painter = painterResource(id = R.drawable.R),
            onClick = {
                onInteractionWithDeepLink(
                    object : ModuleActionTarget.TrackedModuleActionTarget {
                        // The string is looked up with the Resources passed in at call time, so
                        // the label follows the current locale.
                        override fun getLabel(resources: Resources): String {
                            return resources.getString(R.string.w3)
                        }
                    },
                    NavDeepLinkRequest(
                        Uri.parse("bahnbonus://about-statuslevel"),
                        null, null,
                    )
                )
            },
        )

        // The right card is laid out first in terms of height, because the left card depends on
        // its top and bottom.
        CardItem(
            modifier = Modifier
                .constrainAs(cardItem2) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(cardItem1.end)
                    width = Dimension.fillToConstraints
                    // Wrapping content here lets the right card set the row height. If this also
                    // filled to the left card's edges, each card's height would depend on the
                    // other's.
                    height = Dimension.wrapContent
                },
            painter = painterResource(id = R.drawable.S),
            text = stringResource(R.string.U0),
            onClick = {
                onInteractionWithDeepLink(
                    object : ModuleActionTarget.TrackedModuleActionTarget {
                        override fun getLabel(resources: Resources): String {
                            return resources.getString(R.string.X3)
                        }
                    },
                    NavDeepLinkRequest(
                        Uri.parse("bahnbonus://partners"),
                        null, null,
                    )
                )
            },
        )
    }
}

@Composable
private fun CardItem(
    modifier: Modifier = Modifier,
    text: String,
    painter: Painter,
    onClick: () -> Unit
) {
    val dimensions = AppTheme.dimensions
    // The whole card is clickable. The single cornerRadius dimension is reused for the corner
    // shape, the elevation and the border width.
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(dimensions.cornerRadius),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = dimensions.cornerRadius
        ),
        border = BorderStroke(dimensions.cornerRadius, Color.Gray)
    ) {

        // Crop scaling fills the full card width. A null contentDescription keeps the image out of
        // accessibility, so the text below is what gets announced.
        Image(
            contentScale = ContentScale.Crop,
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(0.dp)
        )

        // The text has padding on the start, top and bottom but none on the end, so long text runs
        // to the card's edge.
        Text(
            text = text,
            modifier = Modifier
                .padding(
                    start = dimensions.textPadding,
                    end = 0.dp,
                    top = dimensions.textPadding,
                    bottom = dimensions.textPadding,
                ),
            style = MaterialTheme.typography.body1,

            )
    }
}

/**
 * The preview passes a callback that ignores both arguments, so taps in the preview have no
 * effect.
 */
@Composable
@Preview
private fun PreviewBahnBonusAbout() {
    AppTheme {
        BahnBonusAboutModule(
            onInteractionWithDeepLink = { _, _ -> }
        )
    }
}
