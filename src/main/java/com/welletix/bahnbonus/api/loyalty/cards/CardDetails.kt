/*
 * Gson model of one customer card: its type, owner name, numeric card number and the LocalDate
 * range in which it is valid.
 */
package com.welletix.bahnbonus.api.loyalty.cards

import com.google.gson.annotations.SerializedName

import java.time.LocalDate

data class CardDetails(
    @SerializedName("type")
    val type: CardType,
    @SerializedName("ownerName")
    val ownerName: String,
    @SerializedName("cardNumber")
    val cardNumber: Long,
    @SerializedName("validityStartDate")
    val validityStartDate: LocalDate,
    @SerializedName("validityEndDate")
    val validityEndDate: LocalDate
)
