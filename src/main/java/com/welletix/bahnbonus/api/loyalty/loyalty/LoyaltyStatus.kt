/*
 * Gson model of the customer's status: its level, when it expires, and two point counts, advised
 * and expiring.
 */
package com.welletix.bahnbonus.api.loyalty.loyalty

import com.google.gson.annotations.SerializedName

import java.time.LocalDate

data class LoyaltyStatus(
    @SerializedName("level")
    val level: StatusLevel,
    @SerializedName("expirationDate")
    val expirationDate: LocalDate,
    @SerializedName("advisedPoints")
    val advisedPoints: Int,
    @SerializedName("expiringPoints")
    val expiringPoints: Int
)
