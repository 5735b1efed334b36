/*
 * Holds the nullable statistics list read by Gson from the JSON.
 */
package com.welletix.bahnbonus.api.co2Service

import com.google.gson.annotations.SerializedName

data class Co2StatisticsWrapper(
    @SerializedName("statistics")
    val statistics: List<Co2Statistics>?
)
