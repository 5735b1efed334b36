/*
 * Gson model of a partner summary with id, name, an optional PartnerCategory, logo and teaser
 * links, benefitsPath, poiPath and offered benefit types.
 */
package com.welletix.bahnbonus.api.benefitsService.partners

import com.welletix.bahnbonus.api.benefitsService.benefits.BenefitType
import com.google.gson.annotations.SerializedName

/**
 * Only id and name are typed non-null; all other properties may be null.
 */
data class PartnerMin(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("category")
    val category: PartnerCategory?,
    @SerializedName("logoUrl")
    val logoUrl: String?,
    @SerializedName("teaserUrl")
    val teaserUrl: String?,
    @SerializedName("poiPath")
    val poiPath: String?,
    @SerializedName("benefitsPath")
    val benefitsPath: String?,
    @SerializedName("offeredBenefitTypes")
    val offeredBenefitTypes: List<BenefitType>?
)
