/*
 * Renders a collapsible list row: a tappable header with a title, an optional subtitle, an
 * optional side note and a rotating chevron, above a body that slides and fades in only while
 * expanded. The one piece of state is the remembered expanded flag. A header click flips it, which
 * drives both the chevron's rotation animation and the body's visibility, and fires onExpanded
 * only when the row opens. The body comes from the caller as a composable that receives a
 * test-tagged Modifier, and three theme previews show sample accordions.
 */
package com.welletix.bahnbonus.uikit.ui.components.list

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import com.welletix.bahnbonus.uikit.ui.theme.palette20
import com.welletix.bahnbonus.uikit.ui.theme.palette22
import com.welletix.bahnbonus.uikit.utils.ThemePreview
import com.welletix.dbux.R

@Composable
fun ListItemAccordion(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    sideNote: String? = null,
    sideNoteColor: Color = palette22,
    backgroundColor: Color = MaterialTheme.colors.background,
    initiallyExpanded: Boolean = false,
    onExpanded: () -> Unit = {},
    content: @Composable (Modifier) -> Unit,
) {
    // Seeded from initiallyExpanded only once, because remember has no key; later changes to that
    // argument are ignored and the row keeps its own toggled state.
    var expanded by remember { mutableStateOf(initiallyExpanded) }
    // Remembered so the same source survives recomposition; together with indication = null below,
    // tapping the header shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = modifier
            .background(backgroundColor)
            .padding(AppTheme.dimensions.padding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Chevron points one way when collapsed and the opposite way when expanded
        val rotation by animateFloatAsState(
            targetValue = if (expanded) -90f else 90f,
            animationSpec = tween(250, easing = LinearEasing),
            label = "",
        )
        // The whole header row is the click target. onExpanded runs after the flip and only when
        // the new state is expanded: a collapsed row clicked open calls it, an expanded row
        // clicked shut does not, and starting expanded through initiallyExpanded never calls it.
        Row(
            modifier = Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    expanded = !expanded
                    if (expanded) onExpanded()
                }
            ),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the text column all the width left after the side note and chevron,
            // which keeps those two pinned to the end of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.smallSpacing),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = title,
                    modifier = Modifier.testTag("title"),
                    style = MaterialTheme.typography.subtitle1,
                )
                // A null subtitle emits nothing, so no smallSpacing gap is added under the title.
                subtitle?.let {
                    Text(
                        text = it,
                        modifier = Modifier.testTag("subtitle"),
                        color = palette20,
                        style = MaterialTheme.typography.body2,
                    )
                }
            }
            // A null sideNote is skipped entirely, and sideNoteColor then has no effect.
            sideNote?.let {
                Text(
                    text = it,
                    modifier = Modifier.testTag("sideNote"),
                    color = sideNoteColor,
                    style = MaterialTheme.typography.subtitle1,
                )
            }
            // The chevron swings 180 degrees, from 90 to -90, linearly over 250 ms each time the
            // state flips.
            Icon(
                painter = painterResource(R.drawable.ic_chevron),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .rotate(rotation),
            )
        }
        // Fades the body in and out; once a collapse finishes its exit animation, the content
        // leaves composition.
        AnimatedVisibility(
            visible = expanded,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // animateEnterExit runs a vertical slide alongside the parent's fade, so the body both
            // slides and fades.
            Box(
                modifier = Modifier
                    .padding(top = AppTheme.dimensions.padding)
                    .animateEnterExit(
                        enter = slideInVertically(),
                        exit = slideOutVertically(),
                    ),
            ) {
                // The caller must apply this modifier for the "content" test tag to reach its
                // layout.
                content(Modifier.testTag("content"))
            }
        }
    }
}

/**
 * Collapsed sample row, wrapped in AppTheme like the two previews below.
 */
@ThemePreview
@Composable
private fun PreviewListItemAccordion() {
    AppTheme {
        ComposableSingletonsAccordion.accordionTicketPurchase()
    }
}

@ThemePreview
@Composable
private fun PreviewListItemAccordionExpanded() {
    AppTheme {
        ComposableSingletonsAccordion.accordionTicketPurchaseExpanded()
    }
}

@ThemePreview
@Composable
private fun PreviewListItemAccordionSingleLine() {
    AppTheme {
        ComposableSingletonsAccordion.accordionCalculation()
    }
}
