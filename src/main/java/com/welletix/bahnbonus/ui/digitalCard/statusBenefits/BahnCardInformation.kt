/*
 * Draws a bordered card with three parts: a title row marked by a star badge, a date_from row
 * showing the validity date through a formatted string resource, and body text below. The column
 * merges its descendants' semantics, so accessibility services read the card as one node. Both
 * icons are decorative and carry no description. A preview function renders the card with empty
 * strings inside AppTheme.
 */
package com.welletix.bahnbonus.ui.digitalCard.statusBenefits

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme.dimensions
import com.welletix.bahnbonus.uikit.ui.theme.defaultShape
import com.welletix.bahnbonus.uikit.ui.theme.palette20

@Composable
fun BahnCardInformation(
    title: String,
    text: String,
    validUntil: String
) {
    // Modifier order matters here: the border and background are applied before the padding, so
    // they span the full card and the padding insets only the content.
    Column(
        verticalArrangement = Arrangement.spacedBy(dimensions.spacing),
        modifier = Modifier
            .border(1.dp, palette20, defaultShape)
            .background(MaterialTheme.colors.background)
            .padding(
                horizontal = dimensions.paddingHorizontal,
                vertical = dimensions.paddingVertical
            )
            .semantics(mergeDescendants = true) {}
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The painter comes from the dbux module's resources, not this app's R. A null
            // contentDescription keeps the icon out of accessibility output.
            Icon(
                painterResource(com.welletix.dbux.R.drawable.star_badge),
                contentDescription = null
            )
            Spacer(Modifier.size(dimensions.iconSpacing))

            Text(
                text = title,
                style = MaterialTheme.typography.body1
            )
        }
        Row {
            Icon(
                painterResource(com.welletix.dbux.R.drawable.date_from),
                contentDescription = null
            )
            Spacer(Modifier.size(dimensions.iconSpacing))

            // validUntil is passed as the format argument of R.string.valid_until. The test tag
            // lets UI tests find this text.
            Text(
                text = stringResource(R.string.valid_until, validUntil),
                modifier = Modifier.testTag("validUntil"),
                style = MaterialTheme.typography.body1
            )
        }
        Text(
            text = text,
            style = MaterialTheme.typography.body2
        )
    }
}

/**
 * Renders the card inside AppTheme with empty title, text and date.
 */
@Composable
fun PreviewBahncardInformation() {
    AppTheme {
        BahnCardInformation("", "", "")
    }
}
