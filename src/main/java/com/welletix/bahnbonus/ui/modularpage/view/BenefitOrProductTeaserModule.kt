/*
 * Renders a teaser card for either benefits or products: two public entry points each pass a fixed
 * view state and test tag to one shared private builder. The builder wraps a painted body (title,
 * a row of four images, subtitle) and a primary button in a card. Both the card's accessibility
 * click action and the button's touch click call the same onClick, so a tap and a screen-reader
 * activation behave the same. Previews render both variants in light and dark themes with a no-op
 * click.
 */
package com.welletix.bahnbonus.ui.modularpage.view

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.welletix.bahnbonus.ui.modularpage.viewStates.BenefitOrProductTeaserViewState
import com.welletix.bahnbonus.uikit.ui.components.button.PrimaryButton
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme

/**
 * Shows the benefit variant under AppTheme with a no-op click, in both the light and the night UI
 * mode.
 */
@Composable
@Preview(name = "BenefitTeaser_light_theme", showBackground = true)
@Preview(name = "BenefitTeaser_dark_theme", uiMode = UI_MODE_NIGHT_YES, showBackground = true)
private fun PreviewBenefitTeaser() {
    AppTheme {
        BenefitOrProductTeaserModule(
            state = BenefitOrProductTeaserViewState.benefitTeaserViewState,
            testTag = "benefitTeaserModule",
            onClick = {}
        )
    }
}

@Composable
@Preview(name = "ProductTeaser_light_theme", showBackground = true)
@Preview(name = "ProductTeaser_dark_theme", uiMode = UI_MODE_NIGHT_YES, showBackground = true)
private fun PreviewProductTeaser() {
    AppTheme {
        BenefitOrProductTeaserModule(
            state = BenefitOrProductTeaserViewState.productTeaserViewState,
            testTag = "productTeaserModule",
            onClick = {}
        )
    }
}

/**
 * Public entry for the benefit teaser: state and test tag are fixed here, so callers can change
 * only the click handler.
 */
@Composable
fun BenefitTeaserModule(onClick: () -> Unit) {
    BenefitOrProductTeaserModule(
        state = BenefitOrProductTeaserViewState.benefitTeaserViewState,
        testTag = "benefitTeaserModule",
        onClick = onClick
    )
}

/**
 * Public entry for the product teaser; it mirrors BenefitTeaserModule apart from its state and
 * tag.
 */
@Composable
fun ProductTeaserModule(onClick: () -> Unit) {
    BenefitOrProductTeaserModule(
        state = BenefitOrProductTeaserViewState.productTeaserViewState,
        testTag = "productTeaserModule",
        onClick = onClick
    )
}

/**
 * Lays out the card and gives it one accessibility click action. That action is labelled with the
 * button text and invokes the same onClick that the visible button receives.
 */
@Composable
private fun BenefitOrProductTeaserModule(
    state: BenefitOrProductTeaserViewState,
    testTag: String,
    onClick: () -> Unit
) {
    // The string is resolved here because the semantics block below is not composable and cannot
    // call stringResource; the same text labels both the action and the button.
    val label = stringResource(state.buttonTextRes)
    val cardModifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .semantics(mergeDescendants = true) {
            // Returning true reports to the accessibility framework that the action was handled.
            onClick(label) {
                onClick()
                true
            }
        }
        .testTag(testTag)

    Card(
        modifier = cardModifier,
        shape = RoundedCornerShape(AppTheme.dimensions.cornerRadius),
        border = BorderStroke(AppTheme.dimensions.cornerRadius, Color.Transparent),
        elevation = CardDefaults.cardElevation(
            defaultElevation = AppTheme.dimensions.cornerRadius
        )
    ) {
        Column(
            modifier = Modifier
                .background(Color.White)
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The body is placed above the button, and both share the white column background.
            BenefitOrProductTeaserBody(state = state)
            BenefitOrProductTeaserButton(state = state, onClick = onClick)
        }
    }
}

@Composable
private fun BenefitOrProductTeaserBody(state: BenefitOrProductTeaserViewState) {
    // The background painter is drawn behind the column's children, and Crop scales it to fill the
    // column while keeping its aspect ratio.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .paint(
                painter = painterResource(state.teaserBodyBackground),
                contentScale = ContentScale.Crop
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(state.titleRes),
            modifier = Modifier.padding(AppTheme.dimensions.padding),
            color = Color.White,
            style = MaterialTheme.typography.h6
        )

        // All four images are decorative, since their null contentDescription keeps them out of
        // the accessibility tree; they sit left-aligned in a row and are vertically centred
        // against each other.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = state.image1),
                contentDescription = null
            )
            Image(
                painter = painterResource(id = state.image2),
                contentDescription = null
            )
            Image(
                painter = painterResource(id = state.image3),
                contentDescription = null
            )
            Image(
                painter = painterResource(id = state.image4),
                contentDescription = null
            )
        }

        // Vertical spacing separates the subtitle from the image row above and the bottom edge of
        // the body.
        Text(
            text = stringResource(state.subTitleRes),
            modifier = Modifier.padding(
                vertical = AppTheme.dimensions.spacing,
                horizontal = AppTheme.dimensions.padding
            ),
            color = Color.White,
            style = MaterialTheme.typography.body1
        )
    }
}

@Composable
private fun BenefitOrProductTeaserButton(
    state: BenefitOrProductTeaserViewState,
    onClick: () -> Unit
) {
    // The button is centred in an area at least 70dp tall, so the button section keeps a minimum
    // height whatever the button measures.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 70.dp)
            // The click action is exposed by the surrounding card's semantics.
            .clearAndSetSemantics {},
        contentAlignment = Alignment.Center
    ) {
        // Clearing semantics on the enclosing Box affects only accessibility, so touch taps still
        // reach this onClick.
        PrimaryButton(
            text = stringResource(state.buttonTextRes),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = AppTheme.dimensions.horizontalPadding,
                    vertical = AppTheme.dimensions.padding,
                ),
            icon = state.buttonIcon,
            onClick = onClick
        )
    }
}
