/*
 * Gson-mapped response holding a campaign id, an offer id and a numeric response type, all
 * nullable.
 */
package com.welletix.bahnbonus.api.benefitsService.benefits

import com.google.gson.annotations.SerializedName

data class PocResponse(
    @SerializedName("campaignId") val campaignId: String?,
    @SerializedName("offerId") val offerId: String?,
    @SerializedName("responseType") val responseType: Int?
) {
    /**
     * Replaces the generated data-class text; a null field prints as null, e.g. campaignId='null'.
     */
    override fun toString(): String {
        return "PocResponse{campaignId='" + campaignId + "', offerId='" + offerId + "', responseType=" + responseType + "}"
    }
}
