/*
 * Gson target for one period's statistics; travelDistance and comparisons are nullable, so fields
 * absent from the JSON leave them null.
 */
package com.welletix.bahnbonus.api.co2Service

import com.google.gson.annotations.SerializedName

data class Co2Statistics(
    @SerializedName("periodOfTime")
    val periodOfTime: Period,
    @SerializedName("emissions")
    val emissions: Emissions,
    @SerializedName("travelDistance")
    val travelDistance: Double?,
    @SerializedName("comparisons")
    val comparisons: List<Comparison>?
)
