/*
 * Gson-mapped Aztec code with a required payload, plus an optional display identifier, layer count
 * and error-correction value that are null when absent.
 */
package com.welletix.bahnbonus.api.benefitsService.statusBenefits

import com.google.gson.annotations.SerializedName

data class AztecCode(
    @SerializedName("payload") val payload: String,
    @SerializedName("displayIdentifier") val displayIdentifier: String?,
    @SerializedName("layers") val layers: Int?,
    @SerializedName("errorCorrection") val errorCorrection: Float?
)
