/*
 * Gson model of a postal address; street and city are typed non-null, while name, postal code and
 * country code may be null.
 */
package com.welletix.bahnbonus.api.benefitsService.partners

import com.google.gson.annotations.SerializedName

data class Address(
    @SerializedName("name")
    val name: String?,
    @SerializedName("street")
    val street: String,
    @SerializedName("postalCode")
    val postalCode: String?,
    @SerializedName("city")
    val city: String,
    @SerializedName("countryCode")
    val countryCode: String?
)
