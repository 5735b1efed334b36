/*
 * Gson target holding train and car CO2 emissions plus the reported reduction, each a non-null
 * Double.
 */
package com.welletix.bahnbonus.api.co2Service

import com.google.gson.annotations.SerializedName

data class Emissions(
    @SerializedName("co2EmissionTravelByTrain")
    val co2EmissionTravelByTrain: Double,
    @SerializedName("co2EmissionTravelByCar")
    val co2EmissionTravelByCar: Double,
    @SerializedName("co2Reduction")
    val co2Reduction: Double
)
