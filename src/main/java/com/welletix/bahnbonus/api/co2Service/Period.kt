/*
 * A start and an end date, both kept as unparsed strings from the JSON.
 */
package com.welletix.bahnbonus.api.co2Service

import com.google.gson.annotations.SerializedName

data class Period(
    @SerializedName("startDate")
    val startDate: String,
    @SerializedName("endDate")
    val endDate: String
)
