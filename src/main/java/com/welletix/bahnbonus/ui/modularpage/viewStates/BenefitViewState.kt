/*
 * Holds the display data for one benefit card; partner and ribbon fields are optional. They
 * default to an empty string, null or Color.Unspecified.
 */
package com.welletix.bahnbonus.ui.modularpage.viewStates

import androidx.compose.ui.graphics.Color

data class BenefitViewState(
    val id: String,
    val partnerName: String = "",
    val partnerLogo: Any? = null,
    val itemTitle: String,
    val subtitle: String,
    val ribbonText: String = "",
    val ribbonColor: Color = Color.Unspecified,
    val backgroundUri: Any = "",
    val thumbnailUri: Any = "",
)
