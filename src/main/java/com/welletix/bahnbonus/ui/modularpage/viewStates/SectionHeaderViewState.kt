/*
 * Four mutually exclusive header layouts, chosen by which of header and message are present.
 */
package com.welletix.bahnbonus.ui.modularpage.viewStates

sealed class SectionHeaderViewState {

    data class HeaderAndMessage(val header: String, val message: String) : SectionHeaderViewState()

    data class OnlyHeader(val header: String) : SectionHeaderViewState()
    data class OnlyMessage(val message: String) : SectionHeaderViewState()

    object NoSectionHeader : SectionHeaderViewState()
}
