package com.welletix.bahnbonus.uikit.ui.components.list

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import com.welletix.dbux.R

/**
 * ListItem that shows an optional icon and a single line of text.
 *
 * @param title content of the list item
 * @param modifier modifier applied to the row
 * @param emphasized show the text with bold style if `true`; default is `false`
 * @param icon icon resource id to be shown on the left side of the list item
 * @param largeIcon show the icon at 32dp instead of 24dp if `true`
 * @param backgroundColor background color of the list item
 *
 */
@Composable
fun ListItemBasic(
        title: String,
        modifier: Modifier = Modifier,
        emphasized: Boolean = false,
        @DrawableRes icon: Int? = null,
        largeIcon: Boolean = false,
        backgroundColor: Color = MaterialTheme.colors.surface)
{
    // Order matters: min height is set before padding, so the 56dp includes the padding, and the
    // background is drawn before padding, so the padded area is filled too.
    Row(
        modifier = modifier
            .sizeIn(minHeight = 56.dp)
            .background(backgroundColor)
            .padding(AppTheme.dimensions.contentPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        if (icon != null) {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(
                    if (largeIcon) 32.dp
                    else 24.dp))
            // The gap is added only with a leading icon, so a row without one starts its text
            // right at the content padding.
            Spacer(modifier = Modifier.width(16.dp))
        }
        // Weight 1f gives the text all width left after the icons, so the trailing icon stays at
        // the end edge and a long title wraps instead of pushing it out of the row.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal,
            style = MaterialTheme.typography.body1
        )
        // The trailing icon is always shown at a fixed 20dp and is decorative, so screen readers
        // announce only the title.
        Icon(
            painter = painterResource(R.drawable.list_item_trailing_icon),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
    }
}

@Preview
@Composable
fun PreviewSingleLine() = AppTheme {
    ListItemBasic(title = "Affenpocken")
}

@Preview
@Composable
fun PreviewSingleLineEmphasized() = AppTheme {
    ListItemBasic(title = "Lungenfischmedizin", emphasized = true)
}

@Preview
@Composable
fun PreviewSingleLineIcon() = AppTheme {
    ListItemBasic(title = "Muybridge'sche Geschwindigkeitstasche",
            icon = R.drawable.pfote)
}

@Preview
@Composable
fun PreviewSingleLineIconEmphasized() = AppTheme {
    ListItemBasic(title = "Eidgenössische Drucklufttechnologie", emphasized = true,
            icon = R.drawable.auge)
}

@Preview
@Composable
fun PreviewSingleLineIconLarge() = AppTheme {
    ListItemBasic(title = "4711 Messmerol®",
            icon = R.drawable.folder,
            largeIcon = true)
}

@Preview
@Composable
fun PreviewMultiLine() = AppTheme {
    // This title is long enough to wrap, showing that the item grows past 56dp despite being
    // described as single-line.
    ListItemBasic(title = "Badezimmerschlangenreiniger - One Size fits All")
}
