package com.welletix.bahnbonus.uikit.ui.components.error

/**
 * icon is a drawable resource id; footnote must be passed, even as null.
 */
data class ErrorViewState(
    val title: String,
    val message: String,
    val footnote: String?,
    val icon: Int? = null,
    val isTitleBold: Boolean = false,
)
