/*
 * Pairs an HTML tag name with the optional span and paragraph styles applied to it.
 */
package com.welletix.bahnbonus.uikit.ui.components.text

import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle

internal data class HtmlObject(
    val tag: String,
    val spanStyle: SpanStyle? = null,
    val paragraphStyle: ParagraphStyle? = null,
)
