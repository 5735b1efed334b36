/*
 * Holds one benefit in the form the app uses. The conversion functions build it from the API
 * model, parsing links into URIs and resolving the type to an enum.
 */
package com.welletix.bahnbonus.dataObjects.benefitsService.benefits

import com.welletix.bahnbonus.dataObjects.benefitsService.actions.ActionDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.partners.PartnerMinDataObject
import java.net.URI
import java.time.OffsetDateTime

/**
 * Nullable fields may be absent, while imageUrl, title, subtitle, ribbonText, type and
 * longDescription are always present.
 */
data class BenefitDataObject(
    val id: String,
    val imageUrl: URI,
    val thumbnailUri: URI?,
    val partnerPath: URI?,
    val partner: PartnerMinDataObject?,
    val title: String,
    val subtitle: String,
    val categories: List<BenefitCategoryDataObject>?,
    val ribbonText: String,

    val type: BenefitTypeDataObject,
    val shortDescription: String?,
    val longDescription: String,
    val actions: List<ActionDataObject>?,
    val validFrom: OffsetDateTime?,
    val validUntil: OffsetDateTime?,

    val couponNumber: String?,

    val pocResponse: PocResponseDataObject?,
    val benefitPriority: Int?,
    val campaignID: String?,
)
