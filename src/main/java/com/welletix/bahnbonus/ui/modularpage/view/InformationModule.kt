/*
 * Renders an information block from an InformationViewState: the public InformationModule picks
 * which private pieces to draw, and Title, Content and Button each emit one full-width element
 * into its shared Column, top to bottom. The view state alone decides the layout, so the
 * composable keeps no state of its own, and the button's click lambda is passed straight through
 * from the state. Test tags on the column and on each piece let UI tests find them, and the
 * previews cover the title and button combinations.
 */
package com.welletix.bahnbonus.ui.modularpage.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview

import com.welletix.bahnbonus.ui.modularpage.viewStates.InformationViewState
import com.welletix.bahnbonus.uikit.ui.components.button.PrimaryButton
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme

/**
 * Draws title, content and button in that order; the Content case is the same layout without the
 * heading. Any other view state subtype falls to the else branch and leaves the tagged column
 * empty, so a node under the informationModule tag still exists.
 */
@Composable
fun InformationModule(viewState: InformationViewState) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("informationModule")
            .wrapContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        when (viewState) {
            is InformationViewState.Content -> {
                Content(viewState.content)
                Button(viewState.buttonViewState)
            }

            is InformationViewState.TitleAndContent -> {
                Title(viewState.title)
                Content(viewState.content)
                Button(viewState.buttonViewState)
            }

            else -> {}
        }
    }
}

/**
 * Marked as a heading in semantics so accessibility services can jump to it; the h2 style alone
 * only changes how it looks.
 */
@Composable
private fun Title(title: String) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("title")
            .semantics { heading() },
        text = title,
        style = MaterialTheme.typography.h2,
    )
}

/**
 * The top padding is applied even when no title comes before it, so in the Content case the text
 * still starts contentTopSpacing below the column's top edge. Padding comes after testTag, so the
 * tagged bounds include that spacing.
 */
@Composable
private fun Content(content: String) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("content")
            .padding(top = AppTheme.dimensions.contentTopSpacing),
        text = content,
        style = MaterialTheme.typography.body1,
    )
}

/**
 * Hidden emits nothing, so no buttonTopSpacing gap is left behind. Visible draws a full-width
 * PrimaryButton whose onClick is the lambda carried by the state, so clicks go back to whoever
 * built the view state.
 */
@Composable
private fun Button(button: InformationViewState.ButtonViewState) {
    when (button) {
        InformationViewState.ButtonViewState.Hidden -> {
            // nothing to show
        }

        is InformationViewState.ButtonViewState.Visible -> {
            PrimaryButton(
                text = button.text,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("button")
                    .padding(top = AppTheme.dimensions.buttonTopSpacing),
                onClick = button.onClick,
            )
        }
    }
}

/**
 * Leaves buttonViewState to the constructor's default; the next preview sets it to Visible
 * explicitly.
 */
@Preview
@Composable
fun PreviewInformationTitleAndContent() {
    AppTheme {
        InformationModule(
            InformationViewState.TitleAndContent(
                title = "Your new card is on its way.",
                content = "You can now activate your card to discover and enjoy the many advantages of your new card.",
            )
        )
    }
}

@Preview
@Composable
fun PreviewInformationTitleAndContentWithButton() {
    AppTheme {
        InformationModule(
            InformationViewState.TitleAndContent(
                title = "Your new card is on its way.",
                content = "You can now activate your card to discover and enjoy the many advantages of your new card.",
                buttonViewState = InformationViewState.ButtonViewState.Visible(
                    text = "Download App",
                    onClick = {},
                )
            )
        )
    }
}

/**
 * Uses the Content subtype, so no heading is drawn and the text is the first element in the
 * column.
 */
@Preview
@Composable
fun PreviewInformationOnlyContent() {
    AppTheme {
        InformationModule(
            InformationViewState.Content(
                content = "You can now activate your card to discover and enjoy the many advantages of your new card.",
            )
        )
    }
}

@Preview
@Composable
fun PreviewInformationContentWithButton() {
    AppTheme {
        InformationModule(
            InformationViewState.Content(
                content = "Your new card is on its way. You can now activate your card to discover and enjoy the many advantages of your new card.",
                buttonViewState = InformationViewState.ButtonViewState.Visible(
                    text = "Download App",
                    onClick = {},
                ),
            )
        )
    }
}
