/*
 * A title and URI pair, serializable with kotlinx.serialization and java.io.Serializable.
 */
package com.welletix.bahnbonus.ui.modularpage.viewStates

import kotlinx.serialization.Serializable

@Serializable
data class DigitalCardActionViewState(
    val title: String,
    val uri: String
) : java.io.Serializable
