/*
 * Gson model of the loyalty account: its number, its point balances, and a status that may be
 * null.
 */
package com.welletix.bahnbonus.api.loyalty.loyalty

import com.welletix.bahnbonus.api.loyalty.PointsCollection
import com.google.gson.annotations.SerializedName

data class Loyalty(
    @SerializedName("accountNumber")
    val accountNumber: Long,
    @SerializedName("points")
    val points: PointsCollection,
    @SerializedName("status")
    val status: LoyaltyStatus?
)
