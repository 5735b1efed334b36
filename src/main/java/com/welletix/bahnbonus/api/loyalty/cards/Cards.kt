/*
 * Gson reads the JSON items array into these CardDetails entries.
 */
package com.welletix.bahnbonus.api.loyalty.cards

import com.google.gson.annotations.SerializedName

data class Cards(
    @SerializedName("items")
    val items: List<CardDetails>
)
