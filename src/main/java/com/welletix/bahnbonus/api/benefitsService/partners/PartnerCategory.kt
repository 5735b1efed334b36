/*
 * Gson reads one category's JSON id and name strings into this.
 */
package com.welletix.bahnbonus.api.benefitsService.partners

import com.google.gson.annotations.SerializedName

data class PartnerCategory(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String
)
