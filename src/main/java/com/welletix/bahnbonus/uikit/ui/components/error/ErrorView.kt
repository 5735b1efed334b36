/*
 * ErrorView draws an ErrorViewState as a centered column: an optional icon, then a title, a
 * message and an optional footnote, each text placed below the previous one using the theme's
 * vertical spacing. Every part reads only from the state object, so callers control what appears
 * by setting state fields. Test tags are set on the column and on each text so UI tests can find
 * them. The previews below show the main combinations of title style and icon.
 */
package com.welletix.bahnbonus.uikit.ui.components.error

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import com.welletix.bahnbonus.uikit.ui.theme.palette19
import com.welletix.bahnbonus.uikit.ui.theme.palette20
import com.welletix.dbux.R

/**
 * The caller's modifier comes first in the chain, so its settings apply before the full width, the
 * horizontal screen padding and the "error" test tag added here.
 */
@Composable
fun ErrorView(
    error: ErrorViewState,
    modifier: Modifier = Modifier,
) {
    // Center vertical arrangement only has a visible effect when the caller gives the column more
    // height than its content, for example with a fill-size modifier.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.dimensions.screenPadding)
            .testTag("error"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon field defaults to a drawable in ErrorViewState, so an icon shows unless the
        // caller passes null on purpose.
        error.icon?.let {
            // The icon is always drawn at 44 dp and tinted with palette19, so the drawable's own
            // size and colors are replaced.
            Icon(
                painter = painterResource(id = it),
                contentDescription = "",
                modifier = Modifier.size(44.dp),
                tint = palette19
            )
        }
        // isTitleBold true, the default in ErrorViewState, selects h6, otherwise subtitle1.
        Text(
            text = error.title,
            modifier = Modifier
                .padding(top = AppTheme.dimensions.verticalSpacing)
                .testTag("errorTitle"),
            color = palette20,
            style = if(error.isTitleBold) MaterialTheme.typography.h6 else MaterialTheme.typography.subtitle1,
            textAlign = TextAlign.Center
        )
        // The message is always rendered; an empty string still adds a Text with its top spacing.
        Text(
            text = error.message,
            modifier = Modifier
                .padding(top = AppTheme.dimensions.verticalSpacing)
                .testTag("errorMessage"),
            color = palette20,
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.Center
        )
        // A null footnote, the default, leaves it out.
        error.footnote?.let {
            // The footnote uses the smaller caption style, with the same spacing and centering as
            // the other texts.
            Text(
                text = it,
                modifier = Modifier
                    .padding(top = AppTheme.dimensions.verticalSpacing)
                    .testTag("errorFootNote"),
                color = palette20,
                style = MaterialTheme.typography.caption,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * This uses the default icon and the h6 title.
 */
@Preview
@Composable
private fun PreviewError() {
    AppTheme {
        ErrorView(
            modifier = Modifier.fillMaxWidth(),
            error = ErrorViewState(
                title = "Service nicht verfügbar",
                message = "Daten können daher leider nicht geladen werden. Bitte versuchen Sie es zu einem späteren Zeitpunkt erneut.",
                footnote = "432, July 14, 2023 at 11:09:50 GMT +02:00"
            )
        )
    }
}

/**
 * With isTitleBold false and the default icon, this preview shows the subtitle1 title.
 */
@Preview
@Composable
private fun PreviewErrorWithSubline() {
    AppTheme {
        ErrorView(
            modifier = Modifier.fillMaxWidth(),
            error = ErrorViewState(
                title = "Service nicht verfügbar",
                message = "Daten können daher leider nicht geladen werden. Bitte versuchen Sie es zu einem späteren Zeitpunkt erneut.",
                footnote = "432, July 14, 2023 at 11:09:50 GMT +02:00",
                isTitleBold = false
            )
        )
    }
}


/**
 * Because icon is null, the column starts with the title, which still keeps its top spacing.
 */
@Preview
@Composable
private fun PreviewErrorWithOutIcon() {
    AppTheme {
        ErrorView(
            modifier = Modifier.fillMaxWidth(),
            error = ErrorViewState(
                title = "Service nicht verfügbar",
                message = "Daten können daher leider nicht geladen werden. Bitte versuchen Sie es zu einem späteren Zeitpunkt erneut.",
                footnote = "432, July 14, 2023 at 11:09:50 GMT +02:00",
                isTitleBold = false,
                icon = null
            )
        )
    }
}

/**
 * A custom drawable is still drawn at 44 dp and tinted palette19, like the default icon.
 */
@Preview
@Composable
private fun PreviewErrorWithCustomIcon() {
    AppTheme {
        ErrorView(
            modifier = Modifier.fillMaxWidth(),
            error = ErrorViewState(
                title = "Service nicht verfügbar",
                message = "Daten können daher leider nicht geladen werden. Bitte versuchen Sie es zu einem späteren Zeitpunkt erneut.",
                footnote = "432, July 14, 2023 at 11:09:50 GMT +02:00",
                isTitleBold = false,
                icon = R.drawable.error_icon
            )
        )
    }
}
