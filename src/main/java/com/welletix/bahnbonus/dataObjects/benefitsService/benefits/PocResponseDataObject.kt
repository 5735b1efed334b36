/*
 * Immutable holder for a campaign response, with a check for whether it can be sent and a readable
 * string form.
 */
package com.welletix.bahnbonus.dataObjects.benefitsService.benefits

data class PocResponseDataObject(
    val campaignId: String?,
    val offerId: String?,
    val responseType: Int?
) {
    fun canSend(): Boolean {
        // Both ids must be non-empty; a null response type passes and only zero blocks, so type 1
        // sends.
        return !campaignId.isNullOrEmpty() && !offerId.isNullOrEmpty() && (responseType == null || responseType != 0)
    }
    
    override fun toString(): String {
        return "PocResponse{" +
            "campaignId='" + campaignId + '\'' +
            ", offerId='" + offerId + '\'' +
            ", responseType=" + responseType +
            '}'
    }
}
