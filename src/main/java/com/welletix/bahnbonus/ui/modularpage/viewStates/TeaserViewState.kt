/*
 * Teaser summary data: a title with an optional subtitle and image URI.
 */
package com.welletix.bahnbonus.ui.modularpage.viewStates

import android.net.Uri

data class TeaserViewState(
    val title: String,
    val subtitle: String?,
    val image: Uri?,
)
