package com.welletix.bahnbonus.api.co2Service

import com.google.gson.annotations.SerializedName

/**
 * Gson maps JSON names such as "monthly" to MONTHLY through these annotations.
 */
enum class Co2StatisticInterval {
    @SerializedName("full")
    FULL,

    @SerializedName("yearly")
    YEARLY,

    @SerializedName("quarterly")
    QUARTERLY,

    @SerializedName("monthly")
    MONTHLY
}
