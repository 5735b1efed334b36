/*
 * Draws a fixed-size ribbon badge: a tinted drawable fills a constraint layout box, and a single
 * line of white text sits right-aligned on top of it. The highlighted flag picks which of two
 * drawables is shown, color tints it, and the four previews render sample labels inside AppTheme.
 */
package com.welletix.bahnbonus.uikit.ui.components.ribbon

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.welletix.bahnbonus.uikit.R
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import com.welletix.bahnbonus.uikit.ui.theme.palette10

@Composable
@Preview
private fun PreviewRibbonWidget() {
    AppTheme {
        RibbonWidget(text = "Neu")
    }
}

@Composable
@Preview
private fun PreviewRibbonWidgetWithoutHook() {
    AppTheme {
        // Passing highlighted = false makes the widget load ribbon_plain instead of
        // ribbon_highlighted.
        RibbonWidget(text = "Neues Attribut", highlighted = false)
    }
}

@Composable
@Preview
private fun PreviewAktionRibbonWidget() {
    AppTheme {
        RibbonWidget(text = "Aktion", color = palette10)
    }
}

@Composable
@Preview
private fun PreviewRibbonWidget2() {
    AppTheme {
        RibbonWidget(text = "Sondertag", color = palette10)
    }
}

@Composable
fun RibbonWidget(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = palette10,
    highlighted: Boolean = true
) {

    // The box is always 82.5 by 30 dp, and both children are constrained only to this box.
    ConstraintLayout(
        modifier = modifier
            .width(82.5.dp)
            .height(30.dp)
    ) {

        val (hook, label) = createRefs()
        // Keyed on highlighted, so the drawable id is chosen again only when the flag changes; for
        // example, true gives ribbon_highlighted and false gives ribbon_plain.
        val hasHighlight = remember(highlighted) { if (highlighted) R.drawable.ribbon_highlighted else R.drawable.ribbon_plain }

        Image(
            painter = painterResource(id = hasHighlight),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(hook) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                    // With all four edges linked to the parent, fillToConstraints stretches the
                    // image over the whole 82.5 by 30 dp box, and FillHeight scales the drawable
                    // to that height.
                    height = Dimension.fillToConstraints
                    width = Dimension.fillToConstraints
                },
            contentScale = ContentScale.FillHeight,
            colorFilter = ColorFilter.tint(color),
        )

        // The text is declared after the image, so it draws on top of it; maxLines = 1 keeps long
        // labels on one line.
        Text(
            text = text,
            modifier = Modifier
                .constrainAs(label) {
                    // The label is pinned to the right edge and centered vertically; its end
                    // padding of AppTheme.dimensions.tabMinWidth moves the text left of that edge.
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    centerVerticallyTo(parent)
                }
                .padding(end = AppTheme.dimensions.tabMinWidth),
            textAlign = TextAlign.End,
            maxLines = 1,
            style = MaterialTheme.typography.h4.copy(color = Color.White)
        )
    }
}
