/*
 * Holds the nullable because list, which stays null when the JSON omits it.
 */
package com.welletix.bahnbonus.api.co2Service

import com.google.gson.annotations.SerializedName

data class Co2ExplanationWrapper(
    @SerializedName("because")
    val because: List<Co2Explanation>?
)
