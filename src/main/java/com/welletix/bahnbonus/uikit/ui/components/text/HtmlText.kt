/*
 * Renders an HTML string as styled, tappable Compose text. It builds an HtmlRules table that maps
 * tag names to styles derived from headingStyle, bodyStyle and the theme's link colour. It passes
 * that table and bodyStyle to HtmlToComposeConverter and shows the resulting AnnotatedString in
 * ClickableText. On a tap, it looks up the string annotations at the tapped offset and hands the
 * last one's item to onLinkClick. The converter attaches such an annotation, holding the href, to
 * the text of each a tag.
 */
package com.welletix.bahnbonus.uikit.ui.components.text

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.welletix.bahnbonus.uikit.ui.theme.getFontFamily
import com.welletix.bahnbonus.uikit.ui.theme.linkColor

@Composable
fun HtmlText(
    modifier: Modifier = Modifier,
    text: String,
    textAlign: TextAlign = TextAlign.Start,
    headingStyle: TextStyle = MaterialTheme.typography.h6,
    bodyStyle: TextStyle = MaterialTheme.typography.body1,
    onLinkClick: (String) -> Unit = {}
) {
    // Read before the remember below so the colour can serve as one of its keys.
    val linkColor = linkColor()

    // The rules are rebuilt only when headingStyle, bodyStyle or the link colour read above
    // changes.
    val rules by remember(headingStyle, bodyStyle, linkColor) {
        // h1 to h3 share one heading style, and strong and b share bodyStyle with the
        // getFontFamily family. p and br carry no style and act only as tag names to match. Both
        // list tags indent every line after the first by 20sp.
        mutableStateOf(
            HtmlRules(
                h1 = HtmlObject("h1", headingStyle.toSpanStyle()),
                h2 = HtmlObject("h2", headingStyle.toSpanStyle()),
                h3 = HtmlObject("h3", headingStyle.toSpanStyle()),
                bold2 = HtmlObject("strong", bodyStyle.copy(fontFamily = getFontFamily()).toSpanStyle()),
                bold = HtmlObject("b", bodyStyle.copy(fontFamily = getFontFamily()).toSpanStyle()),
                italic = HtmlObject("em", bodyStyle.toSpanStyle().copy(fontStyle = FontStyle.Italic)),
                paragraph = HtmlObject("p"),
                unorderedList = HtmlObject("ul", paragraphStyle = ParagraphStyle(textIndent = TextIndent(restLine = 20.sp))),
                orderedList = HtmlObject("ol", paragraphStyle = ParagraphStyle(textIndent = TextIndent(restLine = 20.sp))),
                sub = HtmlObject("sub", bodyStyle.toSpanStyle().copy(baselineShift = BaselineShift.Subscript)),
                sup = HtmlObject("sup", bodyStyle.toSpanStyle().copy(baselineShift = BaselineShift.Superscript)),
                mark = HtmlObject("mark", bodyStyle.toSpanStyle().copy(background = Color.Yellow)),
                link = HtmlObject("a", bodyStyle.toSpanStyle().copy(color = linkColor, textDecoration = TextDecoration.Underline)),
                br = HtmlObject("br"),
            ),
        )
    }

    // Conversion reruns only when text, rules or bodyStyle changes.
    val annotatedStringState = remember(text, rules, bodyStyle) {
        // Held in state so the remembered onClick lambda reads the same string that ClickableText
        // is showing.
        mutableStateOf(
            HtmlToComposeConverter(
                rules = rules,
                bodyStyle = bodyStyle.toSpanStyle(),
            ).toAnnotatedString(text),
        )
    }

    // getStringAnnotations(offset, offset) returns the annotations covering the tapped character,
    // and lastOrNull picks the one pushed last. A tap outside any link finds none and does
    // nothing. In the preview, tapping "link" passes its href to onLinkClick, which does nothing
    // by default.
    ClickableText(
        modifier = modifier,
        text = annotatedStringState.value,
        style = bodyStyle.copy(textAlign = textAlign),
        onClick = remember(annotatedStringState, onLinkClick) {
            { offset: Int ->
                annotatedStringState.value.getStringAnnotations(offset, offset)
                    .lastOrNull()?.let { onLinkClick(it.item) }
            }
        },
    )
}

@Preview
@Composable
fun DefaultPreviewHtml() {
    MaterialTheme {
        // Exercises a heading, a paragraph, a bold run and a link in one string.
        HtmlText(
            text = "<h1>Heading</h1><p>Text with <b>bold</b> and <a href=\"https://www.example.com\">link</a>.</p>",
        )
    }
}
