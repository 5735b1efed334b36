/*
 * Gson-mapped code with a required payload and a display identifier that may be null.
 */
package com.welletix.bahnbonus.api.benefitsService.statusBenefits

import com.google.gson.annotations.SerializedName

data class AlphanumericCode(
    @SerializedName("payload") val payload: String,
    @SerializedName("displayIdentifier") val displayIdentifier: String?
)
