/*
 * Gson-mapped BahnCard 100 component with a required title and text.
 */
package com.welletix.bahnbonus.api.benefitsService.statusBenefits

import com.google.gson.annotations.SerializedName

data class BahnCard100(
    @SerializedName("title") val title: String,
    @SerializedName("text") val text: String
)
