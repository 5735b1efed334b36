/*
 * Gson model of two integer point balances, bonus and status.
 */
package com.welletix.bahnbonus.api.loyalty

import com.google.gson.annotations.SerializedName

data class PointsCollection (
    @SerializedName("bonus")
    val bonus: Int,
    @SerializedName("status")
    val status: Int
)
