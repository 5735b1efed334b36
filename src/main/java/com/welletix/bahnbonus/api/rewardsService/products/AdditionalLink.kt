/*
 * Gson model pairing a label with a location string for one of a product's extra links.
 */
package com.welletix.bahnbonus.api.rewardsService.products

import com.google.gson.annotations.SerializedName

data class AdditionalLink(
    @SerializedName("location_string")
    val location_string: String,
    @SerializedName("label")
    val label: String
)
