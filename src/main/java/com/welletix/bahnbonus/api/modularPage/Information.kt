/*
 * Information block model with required text, an optional title, and an optional link parsed from
 * the JSON key "action".
 */
package com.welletix.bahnbonus.api.modularPage

import com.google.gson.annotations.SerializedName

data class Information(
    @SerializedName("text") val text: String,
    @SerializedName("title") val title: String?,
    @SerializedName("action") val informationAction: InformationAction?
)
