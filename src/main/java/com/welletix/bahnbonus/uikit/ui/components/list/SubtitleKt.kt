/*
 * Renders a one-row list entry with a title and subtitle stacked on the left and a 20 dp checkmark
 * icon on the right, on the theme background with 16 dp padding. The emphasized flag only switches
 * the title between bold and normal weight. Two light/dark previews show both states inside
 * AppTheme.
 */
package com.welletix.bahnbonus.uikit.ui.components.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import com.welletix.dbux.R

/**
 * Both texts use maxLines = 1, so long values are cut off instead of wrapping and making the row
 * taller.
 */
@Composable
fun ListItemSubtitle(
    title: String,
    subtitle: String,
    emphasized: Boolean = false,
) {
    // Background is applied before padding, so the colour also fills the 16 dp margin around the
    // content.
    Row(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) gives the text column all the width the icon leaves over, which pushes the
        // icon to the far end; without it the icon would sit right after the text.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 16.sp,
                fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = subtitle,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 14.sp,
                lineHeight = 20.sp,
                maxLines = 1,
            )
        }
        // The icon is shown for every call whatever the arguments, and its null contentDescription
        // marks it as decorative for accessibility services.
        Icon(
            painter = painterResource(id = R.drawable.checkmark_circle_24),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
        )
    }
}

@PreviewLightDark
@Composable
fun PreviewSubtitle() {
    AppTheme {
        ListItemSubtitle(title = "something emphasized", subtitle = "not emphasized")
    }
}

/**
 * Uses the same texts as the plain preview, so the two previews differ only in title weight.
 */
@PreviewLightDark
@Composable
fun PreviewSubtitleEmphasized() {
    AppTheme {
        ListItemSubtitle(title = "something emphasized", subtitle = "not emphasized", emphasized = true)
    }
}
