/*
 * Gson-mapped information page with a required title and its content.
 */
package com.welletix.bahnbonus.api.benefitsService.statusBenefits

import com.google.gson.annotations.SerializedName

data class InformationPage(
    @SerializedName("title") val title: String,
    @SerializedName("content") val content: String
)
