/*
 * Describes an information block as titled or untitled content; each variant carries a button
 * state that defaults to Hidden, or is Visible with a label and click handler.
 */
package com.welletix.bahnbonus.ui.modularpage.viewStates

sealed class InformationViewState {

    sealed class ButtonViewState {
        data object Hidden : ButtonViewState()
        data class Visible(
            val text: String,
            val onClick: () -> Unit
        ) : ButtonViewState()
    }

    data class TitleAndContent(
        val title: String,
        val content: String,
        val buttonViewState: ButtonViewState = ButtonViewState.Hidden
    ) : InformationViewState()

    data class Content(
        val content: String,
        val buttonViewState: ButtonViewState = ButtonViewState.Hidden
    ) : InformationViewState()
}
