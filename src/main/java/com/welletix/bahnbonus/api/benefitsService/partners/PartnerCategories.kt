/*
 * Gson maps the JSON categories array into PartnerCategory values here.
 */
package com.welletix.bahnbonus.api.benefitsService.partners

import com.google.gson.annotations.SerializedName

data class PartnerCategories(
    @SerializedName("categories")
    val categories: List<PartnerCategory>
)
