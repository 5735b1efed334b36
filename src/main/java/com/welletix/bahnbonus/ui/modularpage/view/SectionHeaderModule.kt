/*
 * Renders a section's optional header and message as a left-aligned column, picking which texts
 * appear from the SectionHeaderViewState variant. The private Header and Message helpers each draw
 * one styled Text with its own test tag. The previews render each state inside AppTheme.
 */
package com.welletix.bahnbonus.ui.modularpage.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.welletix.bahnbonus.ui.modularpage.viewStates.SectionHeaderViewState
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme

@Composable
fun SectionHeaderModule(viewState: SectionHeaderViewState) {
    Column(
        modifier = Modifier.testTag(tag = "sectionModule"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        when (viewState) {
            is SectionHeaderViewState.HeaderAndMessage -> {
                // Header comes first so the message sits under it, with the message's top padding
                // as the gap between them.
                Header(viewState.header)
                Message(viewState.message)
            }

            is SectionHeaderViewState.OnlyHeader -> {
                Header(viewState.header)
            }

            is SectionHeaderViewState.OnlyMessage -> {
                Message(viewState.message)
            }

            SectionHeaderViewState.NoSectionHeader -> Unit

            else -> Unit
        }
    }
}

@Composable
private fun Header(text: String) {
    // The header is cut off after two lines, so a long header cannot grow taller than that.
    Text(
        text = text,
        modifier = Modifier
            .testTag(tag = "sectionHeader")
            .semantics {
                // Marks the text as a heading so accessibility services can move between sections
                // by it.
                heading()
            },
        maxLines = 2,
        style = MaterialTheme.typography.overline
    )
}

@Composable
private fun Message(text: String) {
    // The top padding applies even when no header is above it, as in OnlyMessage, so the column
    // then starts with blank space.
    Text(
        text = text,
        modifier = Modifier
            .padding(top = AppTheme.dimensions.medium)
            .testTag(tag = "sectionMessage"),
        style = MaterialTheme.typography.body1
    )
}

@Preview
@Composable
private fun PreviewHeaderAndMessage() {
    AppTheme {
        SectionHeaderModule(
            viewState = SectionHeaderViewState.HeaderAndMessage(
                header = "Header",
                message = "Message"
            )
        )
    }
}

@Preview
@Composable
private fun PreviewOnlyHeader() {
    AppTheme {
        SectionHeaderModule(
            viewState = SectionHeaderViewState.OnlyHeader(
                header = "OnlyHeader"
            )
        )
    }
}

@Preview
@Composable
private fun PreviewOnlyMessage() {
    AppTheme {
        SectionHeaderModule(
            viewState = SectionHeaderViewState.OnlyMessage(
                message = "OnlyMessage"
            )
        )
    }
}

@Preview
@Composable
private fun PreviewNoSectionHeader() {
    AppTheme {
        SectionHeaderModule(
            viewState = SectionHeaderViewState.NoSectionHeader
        )
    }
}
