/*
 * Defines two reusable Compose buttons, a filled primary one and an outlined secondary one, plus
 * previews of each in enabled and disabled states. Both take a label, an optional drawable
 * resource id for a leading icon, an enabled flag and a click callback that does nothing by
 * default. The icon is drawn only when the id is non-null, and it sits before the label on the
 * same line.
 */
package com.welletix.bahnbonus.uikit.ui.components.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.welletix.bahnbonus.uikit.R
import com.welletix.bahnbonus.uikit.ui.theme.palette17
import com.welletix.bahnbonus.uikit.ui.theme.palette19
import com.welletix.bahnbonus.uikit.ui.theme.palette22

/**
 * These previews render only in design tooling. The disabled secondary preview has no icon, so it
 * also shows the text-only layout.
 */
@Preview
@Composable
fun PreviewButtonPrimaryActive() {
    PrimaryButton("Label", icon = R.drawable.ic_button_preview)
}

@Preview
@Composable
fun PreviewButtonPrimaryInactive() {
    PrimaryButton("Label", icon = R.drawable.ic_button_preview, enabled = false)
}

@Preview
@Composable
fun PreviewSecondaryButtonActive() {
    SecondaryButton("Label", icon = R.drawable.ic_button_preview)
}

@Preview
@Composable
fun PreviewSecondaryButtonInactive() {
    SecondaryButton("Label", enabled = false)
}

/**
 * contentColor is applied to the label only, while the button's own content colour stays
 * unspecified. With the default, the label takes its colour from the text style or the surrounding
 * content colour.
 */
@Composable
fun PrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    icon: Int? = null,
    enabled: Boolean = true,
    onClick: () -> Unit = { },
    contentColor: Color = Color.Unspecified,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.primary,
            contentColor = Color.Unspecified,
            disabledBackgroundColor = palette17,
            disabledContentColor = palette22,
        )
    ) {
        // With the 28dp minimum height, a short or empty label still gives a row at least that
        // tall.
        Row(
            modifier = Modifier.defaultMinSize(
                minHeight = 28.dp
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            icon?.let {
                // size comes before padding, so the icon takes 20dp in total. The 6dp end padding
                // is cut from inside that, which leaves 14dp of width for the drawable.
                Icon(
                    modifier = Modifier
                        .size(20.dp)
                        .padding(end = 6.dp),
                    painter = painterResource(id = icon),
                    contentDescription = null
                )
            }

            Text(
                text = text,
                color = contentColor,
                style = MaterialTheme.typography.button
            )
        }
    }
}

@Composable
fun SecondaryButton(
    text: String,
    modifier: Modifier = Modifier,
    icon: Int? = null,
    enabled: Boolean = true,
    onClick: () -> Unit = { },
) {
    // The border is fixed at 1dp in palette19 whether the button is enabled or not. The content
    // block lays its children out in a row, so no explicit Row is needed.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        border = BorderStroke(1.dp, palette19),
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = palette22
        )
    ) {
        icon?.let {
            Icon(
                modifier = Modifier
                    .size(20.dp)
                    .padding(end = 6.dp),
                painter = painterResource(id = it),
                contentDescription = null
            )
        }

        Text(
            text = text,
            style = MaterialTheme.typography.button
        )
    }
}
