/*
 * Gson target for one comparison item: short and long texts, explanation and icon, all declared as
 * non-null strings.
 */
package com.welletix.bahnbonus.api.co2Service

import com.google.gson.annotations.SerializedName

data class Comparison(
    @SerializedName("id")
    val id: String,
    @SerializedName("shortText")
    val shortText: String,
    @SerializedName("longText")
    val longText: String,
    @SerializedName("explanation")
    val explanation: String,
    @SerializedName("icon")
    val icon: String
)
