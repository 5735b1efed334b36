/*
 * Converts an API PocResponse into PocResponseDataObject by copying campaignId, offerId and
 * responseType as they are; JvmName sets the class name Java callers see.
 */
@file:JvmName("PocResponseDataObjectKt")

package com.welletix.bahnbonus.dataObjects.benefitsService.benefits

import com.welletix.bahnbonus.api.benefitsService.benefits.PocResponse

fun PocResponse.toDataObject(): PocResponseDataObject {
    return PocResponseDataObject(
        campaignId = campaignId,
        offerId = offerId,
        responseType = responseType
    )
}
