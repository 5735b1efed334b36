/*
 * Shows a single-line label between two horizontal rules, as a section separator. The Row is
 * filled with the onBackground colour, and both rules and the label use onPrimary so they stand
 * out against it.
 */
package com.welletix.bahnbonus.uikit.ui.components.divider

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme

@Composable
fun DividerWithText(text: String) {
    Row(
        modifier = Modifier.background(MaterialTheme.colors.onBackground),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both dividers have weight 1f, so once the text is measured they split the leftover width
        // equally and the label stays centred; a longer label makes each rule shorter.
        Divider(modifier = Modifier.weight(1f), color = MaterialTheme.colors.onPrimary)
        // maxLines = 1 keeps the separator one row high even for a long label, and the spacing
        // around the text comes from AppTheme.dimensions.
        Text(
            text = text, modifier = Modifier.padding(
                horizontal = AppTheme.dimensions.horizontalPadding, vertical = AppTheme.dimensions.verticalPadding
            ), color = MaterialTheme.colors.onPrimary, fontSize = 14.sp, lineHeight = 20.sp,
            maxLines = 1
        )
        Divider(modifier = Modifier.weight(1f), color = MaterialTheme.colors.onPrimary)
    }
}

@Composable
@Preview
private fun PreviewDividerWithText() {
    AppTheme {
        DividerWithText("Statuslaufzeitende am 31.10.2020")
    }
}
