/*
 * Fits a string onto one line by starting at a 200 sp body1 size and shrinking it until the layout
 * no longer overflows, keeping the text hidden until then. Two remembered states drive the loop:
 * onTextLayout either scales the style down, which triggers another layout, or sets the flag that
 * drawWithContent checks before drawing.
 */
package com.welletix.bahnbonus.uikit.ui.components.text

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.welletix.bahnbonus.uikit.ui.theme.AppTheme

@Suppress("ktlint:standard:function-naming")
@Composable
fun FontScaleText(
    text: String,
    modifier: Modifier = Modifier,
) {
    // This value seeds the remembered style only on first composition, so later recompositions
    // keep the shrunken size rather than going back to 200 sp.
    val initialStyle = MaterialTheme.typography.body1.copy(fontSize = 200.sp)
    val style =
        remember {
            mutableStateOf(
                initialStyle,
            )
        }

    val isOverflowing = remember { mutableStateOf(false) }

    Text(
        text = text,
        style = style.value,
        textAlign = TextAlign.Center,
        softWrap = false,
        modifier = modifier.drawWithContent { if (isOverflowing.value) drawContent() },
        onTextLayout = { textLayoutResult ->
            // Shrink the font until the text fits, only then draw it
            if (textLayoutResult.hasVisualOverflow) {
                // Each overflowing pass multiplies the size by 0.8, so 200 sp becomes 160, then
                // 128, then 102.4, and so on.
                style.value = style.value.copy(fontSize = style.value.fontSize * 0.8)
            } else {
                // Once a layout fits, this flag lets drawWithContent draw, so the earlier
                // oversized passes never appear on screen.
                isOverflowing.value = true
            }
        },
    )
}

@Composable
private fun PreviewFontScaleText() {
    AppTheme {
        Column(
            Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            FontScaleText(
                text = "Das ist Text",
            )
            FontScaleText(
                text = "Das ist",
            )
        }
    }
}
