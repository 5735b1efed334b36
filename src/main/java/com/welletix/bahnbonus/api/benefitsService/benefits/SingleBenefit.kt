/*
 * Wraps exactly one Benefit under the JSON key "benefit" for Gson.
 */
package com.welletix.bahnbonus.api.benefitsService.benefits

import com.google.gson.annotations.SerializedName

data class SingleBenefit(

    @SerializedName("benefit")
    val benefit: Benefit
)
