package com.welletix.bahnbonus.api.modularPage

import com.google.gson.annotations.SerializedName

/**
 * Defines a class for representing a header of a module. It contains the [header] as the name of
 * the section and plain [text] of optional custom content.
 */
data class SectionHeader(
    @SerializedName("header") val header: String?,
    @SerializedName("text") val text: String?
)
