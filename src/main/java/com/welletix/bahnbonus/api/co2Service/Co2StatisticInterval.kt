package com.welletix.bahnbonus.api.co2Service

import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * Gson maps JSON names such as "monthly" to MONTHLY through these annotations. Retrofit renders a
 * query value through toString, which gives the same lowercase name.
 */
enum class Co2StatisticInterval {
    @SerializedName("full")
    FULL,

    @SerializedName("yearly")
    YEARLY,

    @SerializedName("quarterly")
    QUARTERLY,

    @SerializedName("monthly")
    MONTHLY;

    override fun toString() = name.lowercase(Locale.ROOT)
}
