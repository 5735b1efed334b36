/*
 * Pairs a loyalty level with its integer threshold, both read from the JSON by Gson.
 */
package com.welletix.bahnbonus.api.loyalty.programInfos

import com.google.gson.annotations.SerializedName

data class LevelBorder(
    @SerializedName("loyaltyLevel")
    val loyaltyLevel: LoyaltyLevel,
    @SerializedName("threshold")
    val threshold: Int
)
