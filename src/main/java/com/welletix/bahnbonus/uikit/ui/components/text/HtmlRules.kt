/*
 * Holds one HtmlObject for each supported HTML element, covering headings, bold and italic,
 * paragraphs, both list kinds, sub and superscript, mark, links and line breaks.
 */
package com.welletix.bahnbonus.uikit.ui.components.text

internal data class HtmlRules(
    val h1: HtmlObject,
    val h2: HtmlObject,
    val h3: HtmlObject,
    val bold: HtmlObject,
    val bold2: HtmlObject,
    val italic: HtmlObject,
    val paragraph: HtmlObject,
    val unorderedList: HtmlObject,
    val orderedList: HtmlObject,
    val sub: HtmlObject,
    val sup: HtmlObject,
    val mark: HtmlObject,
    val link: HtmlObject,
    val br: HtmlObject,
)
