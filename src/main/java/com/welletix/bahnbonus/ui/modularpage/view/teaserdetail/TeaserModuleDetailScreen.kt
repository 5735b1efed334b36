/*
 * Renders a teaser's detail view in Compose: a teaser header, optional HTML text, optional action
 * buttons and a close button, stacked in one ConstraintLayout. TeaserModuleDetailScreen builds the
 * layout from a TeaserDetailViewState. Every tapped action and every convertible text link is
 * passed to onActionClick as a Uri, and the close button calls onClickClose. TeaserActions picks
 * the button style from the action count. The vertical constraints change with which optional
 * parts are present, so each element links only to siblings that are actually composed.
 */
package com.welletix.bahnbonus.ui.modularpage.view.teaserdetail

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.welletix.bahnbonus.kotlinExtensions.getSchemeIconRes
import com.welletix.bahnbonus.kotlinExtensions.toUri
import com.welletix.bahnbonus.kotlinExtensions.toUriOrNull
import com.welletix.bahnbonus.ui.modularpage.view.TeaserModuleContent
import com.welletix.bahnbonus.ui.modularpage.viewStates.DigitalCardActionViewState
import com.welletix.bahnbonus.ui.modularpage.viewStates.TeaserDetailViewState
import com.welletix.bahnbonus.ui.modularpage.viewStates.TeaserViewState
import com.welletix.bahnbonus.uikit.ui.components.button.PrimaryButton
import com.welletix.bahnbonus.uikit.ui.components.button.SecondaryButton
import com.welletix.bahnbonus.uikit.ui.components.text.HtmlText
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme

/**
 * Shows one action as a full-width secondary button, centred in a Box, at least 44dp high.
 */
@Composable
fun TeaserSecondaryAction(
    modifier: Modifier = Modifier,
    action: DigitalCardActionViewState,
    onActionClick: (Uri) -> Unit,
) {
    Box(
        modifier = modifier
            .padding(0.dp)
            .fillMaxWidth()
            .wrapContentSize(),
        contentAlignment = Alignment.Center,
    ) {
        action.let { actionViewState ->
            val uri = actionViewState.uri.toUri()
            SecondaryButton(
                modifier = Modifier
                    .testTag("teaserAction")
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 44.dp)
                    .wrapContentSize(),
                text = actionViewState.title,
                icon = uri.getSchemeIconRes(),
                onClick = { onActionClick(uri) },
            )
        }
    }
}

/**
 * Same as TeaserSecondaryAction but with a PrimaryButton. Both use the test tag "teaserAction", so
 * tests cannot tell the two styles apart by tag.
 */
@Composable
fun TeaserAction(
    modifier: Modifier = Modifier,
    action: DigitalCardActionViewState,
    onActionClick: (Uri) -> Unit,
) {
    Box(
        modifier = modifier
            .padding(0.dp)
            .fillMaxWidth()
            .wrapContentSize(),
        contentAlignment = Alignment.Center,
    ) {
        action.let { actionViewState ->
            val uri = actionViewState.uri.toUri()
            PrimaryButton(
                modifier = Modifier
                    .testTag("teaserAction")
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 44.dp)
                    .wrapContentSize(),
                text = actionViewState.title,
                icon = uri.getSchemeIconRes(),
                onClick = { onActionClick(uri) },
            )
        }
    }
}

@Composable
private fun TeaserActions(
    modifier: Modifier,
    actions: List<DigitalCardActionViewState>,
    onActionClick: (Uri) -> Unit,
) {
    Column(
        modifier = modifier
    ) {
        // The single-action case is checked first, so one action gets a primary button. Two or
        // more, say three, give three secondary buttons. An empty list matches neither branch and
        // leaves the Column empty.
        when {
            actions.size == 1 -> {
                TeaserAction(
                    action = actions.first(),
                    onActionClick = onActionClick,
                )
            }

            actions.isNotEmpty() -> {
                actions.forEach { action ->
                    TeaserSecondaryAction(
                        action = action,
                        onActionClick = onActionClick,
                    )
                }
            }
        }
    }
}

@Composable
fun TeaserModuleDetailScreen(
    viewState: TeaserDetailViewState,
    onActionClick: (Uri) -> Unit,
    onClickClose: () -> Unit
) {
    val context = LocalContext.current
    // Brings the theme dimensions such as spacingSmall and spacingMedium into scope for the
    // constraint margins below.
    with(AppTheme.dimensions) {
        // In full-screen mode the layout takes all available space. Otherwise it fills the width
        // and wraps its height to the content.
        val modifier = when {
            viewState.isFullScreen -> Modifier.fillMaxSize()
            else -> Modifier.fillMaxWidth().wrapContentSize()
        }

        ConstraintLayout (
            modifier
                .testTag("teaserModuleDetailScreen")
        ) {
            // The spacer is the shared anchor between the upper content and the action list: both
            // sides link to it rather than to each other.
            val (closeButton, teaserModule, teaserText, actionList, spacer) = createRefs()

            TeaserModuleContent(
                modifier = Modifier
                    .constrainAs(teaserModule) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // When text is null no HtmlText is composed, so the header links to the
                        // spacer instead of the unplaced teaserText reference. Margin and gone
                        // margin are both spacingSmall.
                        bottom.linkTo(
                            when {
                                viewState.text == null -> spacer.top
                                else -> teaserText.top
                            }, spacingSmall, spacingSmall)


                        width = Dimension.fillToConstraints
                        height = Dimension.wrapContent
                    },
                viewState = TeaserViewState(
                    title = viewState.title,
                    subtitle = viewState.subtitle,
                    image = viewState.image?.toUri(),
                )
            )

            // Links inside the HTML text go through toUriOrNull. A link that yields null there is
            // dropped without calling onActionClick.
            viewState.text?.let { text ->
                HtmlText(
                    Modifier
                        .testTag("teaserText")
                        .constrainAs(teaserText) {
                            top.linkTo(teaserModule.bottom)
                            start.linkTo(parent.start, spacingSmall)
                            end.linkTo(parent.end, spacingSmall)
                            bottom.linkTo(spacer.top, spacingSmall, spacingSmall)

                            width = Dimension.fillToConstraints
                            height = Dimension.wrapContent
                        },
                    text = text,
                ) { link ->
                    link.toUriOrNull()?.let { onActionClick(it.toUri()) }
                }
            }

            Spacer(
                Modifier
                    .constrainAs(spacer) {
                        // The top follows the same text-null rule as the header's bottom, so the
                        // spacer always sits under the lowest composed content block.
                        top.linkTo(
                            when {
                                viewState.text == null -> teaserModule.bottom
                                else -> teaserText.bottom
                             }
                        )
                        bottom.linkTo(
                            when {
                            // Only a null list links the spacer to the parent bottom. An empty,
                            // non-null list still composes TeaserActions, which renders an empty
                            // Column, and the spacer links to it.
                            viewState.actions == null -> parent.bottom
                            else -> actionList.top
                            }
                        )

                        width = Dimension.wrapContent
                    },
            )

            viewState.actions?.let { actions ->
                TeaserActions(
                    modifier = Modifier
                        .constrainAs(actionList) {
                            top.linkTo(spacer.bottom)
                            // The action list keeps spacingMedium above the parent's bottom edge
                            // and spacingSmall at each side.
                            bottom.linkTo(parent.bottom, spacingMedium)
                            start.linkTo(parent.start, spacingSmall)
                            end.linkTo(parent.end, spacingSmall)

                            width = Dimension.fillToConstraints
                            height = Dimension.wrapContent
                        },
                    actions = actions,
                    onActionClick = onActionClick,
                )
            }


            // Declared last, so it is drawn above the teaser header, which also starts at the
            // parent's top-start corner. Its semantics give the close action the accessibility
            // label "Seite schließen".
            IconButton(
                onClick = onClickClose,
                modifier = Modifier
                    .semantics { onClick(label = "Seite schließen", action = null) }
                    .constrainAs(closeButton) {
                        top.linkTo(parent.top, spacingSmall)
                        start.linkTo(parent.start, spacingSmall)
                    }
                ) {
            }
        }
    }
}

@Preview
@Composable
private fun PreviewTeaserModuleDetailScreen() {
    AppTheme {
    }
}

@Preview
@Composable
private fun PreviewTeaserModuleDetailScreenTwoActions() {
    AppTheme {
    }
}
