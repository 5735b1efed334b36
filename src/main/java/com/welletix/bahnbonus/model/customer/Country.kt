/*
 * Gson-mapped country record with three- and two-letter codes, a name and an order-acceptance
 * flag. empty() fills the strings with blanks instead of the null defaults.
 */
package com.welletix.bahnbonus.model.customer

import com.google.gson.annotations.SerializedName

data class Country(
    @SerializedName("code3") val code3: String? = null,
    @SerializedName("code2") val code2: String? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("isOrderAccepted") var isOrderAccepted: Boolean = false
) {
    companion object {
        fun empty(): Country = Country("", "", "", false)
    }
}
