/*
 * Maps the JSON strings basic and promotion to constants. @Keep preserves them from shrinking so
 * Gson's reflection still finds them.
 */
package com.welletix.bahnbonus.api.benefitsService.benefits

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class BenefitType(val benefitType: String) {
    @SerializedName("basic") BASIC("basic"),
    @SerializedName("promotion") PROMOTION("promotion")
}
