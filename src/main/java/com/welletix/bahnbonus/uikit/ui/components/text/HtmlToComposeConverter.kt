/*
 * Turns an HTML string into an AnnotatedString using jsoup. Newline characters are stripped, the
 * text is parsed, and each top-level node of body is dispatched by tag name against the HtmlRules.
 * Headings, paragraphs and lists append their text and then spacer or ending newlines, and the
 * spacers after headings and paragraphs are set at 8sp so the gaps stay small. Inline tags go
 * through appendElement, which styles b, strong, em, sub and sup via appendStyled and unwraps any
 * other tag by recursing into its children. Links push a "URL" string annotation with the href,
 * which HtmlText reads on tap.
 */
package com.welletix.bahnbonus.uikit.ui.components.text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

import com.welletix.bahnbonus.uikit.ui.theme.getTypography

import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode

/**
 * Converts the direct children of body. Top-level tags with no branch below, such as div, span,
 * sub or mark, are converted like the tags inside a paragraph.
 */
internal class HtmlToComposeConverter(
    private val rules: HtmlRules,
    private val bodyStyle: SpanStyle,
) {

    fun toAnnotatedString(text: String): AnnotatedString {
        // Source newlines are dropped before parsing, so line breaks come only from br, block
        // endings and list items; "<p>a\nb</p>" yields "ab".
        val inputHtmlText = text.replace(newline, "")
        val document = Jsoup.parse(inputHtmlText)
        val nodes = document.body().childNodes()

        return buildAnnotatedString {
            nodes.forEach { node ->
                when (node) {
                    is Element -> {
                        when (node.tagName()) {
                            // The ul and ol rules must carry a paragraphStyle, as HtmlText
                            // supplies; a null one throws here.
                            rules.unorderedList.tag -> withStyle(rules.unorderedList.paragraphStyle!!) {
                                // children() returns elements only, so bare text placed directly
                                // inside ul or ol is not shown.
                                node.children().forEach { appendListItem(node = it, index = null) }
                            }

                            rules.orderedList.tag -> withStyle(rules.orderedList.paragraphStyle!!) {
                                // Numbering starts at 1, so the third item is prefixed " 3. ".
                                node.children().forEachIndexed { index, next ->
                                    appendListItem(node = next, index = index + 1)
                                }
                            }

                            rules.h1.tag -> appendBlock(element = node, htmlObject = rules.h1)
                            rules.h2.tag -> appendBlock(element = node, htmlObject = rules.h2)
                            rules.h3.tag -> appendBlock(element = node, htmlObject = rules.h3)
                            // At top level, b, strong and em are styled in place with no trailing
                            // break.
                            rules.bold.tag -> appendStyled(element = node, htmlObject = rules.bold)
                            rules.bold2.tag -> appendStyled(element = node, htmlObject = rules.bold2)
                            rules.italic.tag -> appendStyled(element = node, htmlObject = rules.italic)
                            rules.link.tag -> appendLink(element = node)
                            rules.br.tag -> append(newline)
                            rules.paragraph.tag -> {
                                // Bare text in a paragraph takes the theme's body1 style, while
                                // nested tags are handled by appendElement.
                                node.childNodes().forEach { child ->
                                    when (child) {
                                        is TextNode -> withStyle(style = getTypography().body1.toSpanStyle()) {
                                            append(child.text())
                                        }

                                        is Element -> appendElement(child)
                                    }
                                }
                                // The spacer after a paragraph is 8sp. If the next sibling is ul
                                // or ol, only one newline is added, because list items follow
                                // directly. A last paragraph has no next sibling, so the null tag
                                // name falls to else and gets two newlines.
                                withStyle(TextStyle.Default.copy(fontSize = 8.sp).toSpanStyle()) {
                                    when (node.nextElementSibling()?.tagName()) {
                                        rules.unorderedList.tag,
                                        rules.orderedList.tag,
                                        -> append(newline) // For lists, we need to add a single newline character.
                                        else -> {
                                            append(newline) // For paragraphs, we need to add two newline characters.
                                            append(newline)
                                        }
                                    }
                                }
                            }

                            else -> appendElement(node)
                        }
                    }
                    is TextNode -> withStyle(bodyStyle) {
                        // Text lying directly in body uses the bodyStyle given to the constructor.
                        append(node.text())
                    }
                }
            }
        }
    }

    /**
     * Appends the marker, " 1. " for numbered items or a bullet when index is null, then the
     * item's children, then one newline that ends the item.
     */
    private fun AnnotatedString.Builder.appendListItem(node: Element, index: Int?) {
        when (index != null) {
            true -> append(" $index. ")
            false -> append(" \u2022 ") // Append bullet point
        }

        node.childNodes().forEach { childNode: Node ->
            when (childNode) {
                is TextNode -> withStyle(bodyStyle) {
                    append(childNode.text())
                }

                is Element -> appendElement(childNode)
            }
        }

        append(newline)
    }

    /**
     * Used both to strip the input and to emit every line break.
     */
    private val newline = "\n"

    private fun AnnotatedString.Builder.appendStyled(
        element: Element,
        htmlObject: HtmlObject,
    ) {
        // If the rule has no spanStyle, the chain stops and the element's text is not appended.
        // Otherwise the element's whole text is appended flat under that one style, and nested
        // tags get no styles of their own.
        htmlObject.spanStyle
            ?.let(this::pushStyle)
            ?.also {
                append(element.text())
                // Pops back to the index that pushStyle returned, closing this style and anything
                // pushed after it.
                pop(it)
            }
    }

    private fun AnnotatedString.Builder.appendBlock(
        element: Element,
        htmlObject: HtmlObject,
    ) {
        // The heading text is set in its style, then two newlines follow in the same style at 8sp,
        // so the gap after a heading stays small. The inner pop closes the 8sp style, and
        // withStyle closes the outer one.
        htmlObject.spanStyle?.let { style ->
            withStyle(style) {
                append(element.text())
                pushStyle(style.copy(fontSize = 8.sp))
                append(newline)
                append(newline)
                pop()
            }
        }
    }

    private fun AnnotatedString.Builder.appendLink(element: Element) {
        val linkUrl = element.attr("href")
        rules.link.spanStyle?.let { style ->
            pushStringAnnotation("URL", linkUrl)
            pushStyle(style)
            // ownText takes only the anchor's direct text, so text inside tags nested within the a
            // is not appended.
            append(element.ownText())
            pop()
            pop()
        }
    }

    private fun AnnotatedString.Builder.appendElement(
        element: Element,
        textDecoration: TextDecoration? = null,
    ) {
        // Tags without a case here, such as span or div, are unwrapped. Their text children use
        // bodyStyle, and their child elements recurse with the same textDecoration.
        when (element.tagName()) {
            rules.bold.tag -> appendStyled(element = element, htmlObject = rules.bold)
            rules.bold2.tag -> appendStyled(element = element, htmlObject = rules.bold2)
            rules.italic.tag -> appendStyled(element = element, htmlObject = rules.italic)
            rules.sub.tag -> appendStyled(element = element, htmlObject = rules.sub)
            rules.sup.tag -> appendStyled(element = element, htmlObject = rules.sup)
            rules.link.tag -> appendLink(element = element)
            rules.br.tag -> append(newline)
            else -> element.childNodes().forEach { childNode ->
                when (childNode) {
                    is TextNode -> withStyle(bodyStyle) {
                        append(childNode.text())
                    }

                    is Element -> appendElement(
                        element = childNode,
                        textDecoration = textDecoration,
                    )
                }
            }
        }
    }
}
