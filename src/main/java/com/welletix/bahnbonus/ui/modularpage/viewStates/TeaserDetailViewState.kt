/*
 * Teaser detail data, serializable by both kotlinx.serialization and Java serialization;
 * full-screen display defaults to true.
 */
package com.welletix.bahnbonus.ui.modularpage.viewStates

import kotlinx.serialization.Serializable

@Serializable
data class TeaserDetailViewState(
    val title: String,
    val subtitle: String?,
    val text: String?,
    val image: String?,
    val isFullScreen: Boolean = true,
    val actions: List<DigitalCardActionViewState>?,
) : java.io.Serializable
