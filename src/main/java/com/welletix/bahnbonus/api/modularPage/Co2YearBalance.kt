/*
 * Gson model of one year's CO2 balance entry: a numeric year with optional short text and icon.
 */
package com.welletix.bahnbonus.api.modularPage

import com.google.gson.annotations.SerializedName

data class Co2YearBalance(
        @SerializedName("year") val year: Int,
        @SerializedName("shortText") val shortText: String?,
        @SerializedName("icon") val icon: String?
)
