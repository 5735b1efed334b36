/*
 * Gson wrapper for a level that carries nothing but its id string.
 */
package com.welletix.bahnbonus.api.loyalty.programInfos

import com.google.gson.annotations.SerializedName

data class LoyaltyLevel(
    @SerializedName("id")
    val id: String
)
