/*
 * Gson model of a benefit subcategory, in which id may be null.
 */
package com.welletix.bahnbonus.api.benefitsService.benefits

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BenefitCategory(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String
)
