/*
 * One entry of a points history as Gson reads it: a LocalDate, a points collection, a description,
 * a location that may be null, and an isCredit flag.
 */
package com.welletix.bahnbonus.api.loyalty.transactions

import com.welletix.bahnbonus.api.loyalty.PointsCollection
import com.google.gson.annotations.SerializedName

import java.time.LocalDate

data class Transaction(
    @SerializedName("date")
    val date: LocalDate,
    @SerializedName("points")
    val points: PointsCollection,
    @SerializedName("description")
    val description: String,
    @SerializedName("location")
    val location: String?,
    @SerializedName("isCredit")
    val isCredit: Boolean
)
