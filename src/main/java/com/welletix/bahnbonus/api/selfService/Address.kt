/*
 * Holds a postal address that Gson reads and writes under the JSON keys named in the annotations;
 * only addressAddition may be null.
 */
package com.welletix.bahnbonus.api.selfService

import com.google.gson.annotations.SerializedName

data class Address(
    @SerializedName("street") var street: String,
    @SerializedName("postalCode") var postalCode: String,
    @SerializedName("city") var city: String,
    @SerializedName("addressAddition") var addressAddition: String?,
    @SerializedName("countryCode") var countryCode: String,
) {}
