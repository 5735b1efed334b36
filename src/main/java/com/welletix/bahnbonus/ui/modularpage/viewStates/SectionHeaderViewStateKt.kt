/*
 * Chooses a header layout from which of header and text are non-empty; a null receiver or empty
 * strings count as absent.
 */
package com.welletix.bahnbonus.ui.modularpage.viewStates

import com.welletix.bahnbonus.dataObjects.modularPage.SectionHeaderDataObject

fun SectionHeaderDataObject?.toViewState(): SectionHeaderViewState {
    val header = this?.header
    val text = this?.text
    // The both-present case is checked first, so header "A" with text "B" gives HeaderAndMessage,
    // not OnlyHeader.
    return when {
        (!header.isNullOrEmpty()) && !text.isNullOrEmpty() -> SectionHeaderViewState.HeaderAndMessage(header, text)
        (!header.isNullOrEmpty()) -> SectionHeaderViewState.OnlyHeader(header)
        !text.isNullOrEmpty() -> SectionHeaderViewState.OnlyMessage(text)
        else -> SectionHeaderViewState.NoSectionHeader
    }
}
