/*
 * Gson model of a single benefit, which the benefit and partner endpoints return and MultiBenefit
 * nests in a list. Gson fills the fields by reflection, so a missing key leaves even a non-null
 * property null at runtime.
 */
package com.welletix.bahnbonus.api.benefitsService.benefits

import com.welletix.bahnbonus.api.benefitsService.action.Action
import com.welletix.bahnbonus.api.benefitsService.partners.PartnerMin
import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

data class Benefit(
    @SerializedName("id") val id: String,
    @SerializedName("imageUrl") val imageUrl: String,
    @SerializedName("thumbnailUrl") val thumbnailUrl: String?,
    @SerializedName("partnerPath") val partnerPath: String?,
    @SerializedName("partnerMin") val partner: PartnerMin?,
    @SerializedName("title") val title: String,
    @SerializedName("subtitle") val subtitle: String,
    @SerializedName("subCategories") val subCategories: List<BenefitCategory>?,
    @SerializedName("value") val value: String,
    @SerializedName("type") val type: BenefitType,
    @SerializedName("shortDescription") val shortDescription: String?,
    @SerializedName("longDescription") val longDescription: String,
    @SerializedName("actions") val actions: List<Action>?,
    @SerializedName("validFrom") val validFrom: OffsetDateTime?,
    @SerializedName("validUntil") val validUntil: OffsetDateTime?,
    @SerializedName("couponNumber") val couponNumber: String?,
    @SerializedName("pocResponse") val pocResponse: PocResponse?,
    @SerializedName("benefitPriority") val benefitPriority: Int?,
    @SerializedName("campaignID") val campaignID: String?,
    @SerializedName("bahnBonus") val bahnBonus: Boolean?,
    @SerializedName("bahnComfort") val bahnComfort: Boolean?,
    @SerializedName("statusSilver") val statusSilver: Boolean?,
    @SerializedName("statusGold") val statusGold: Boolean?,
    @SerializedName("statusPlatin") val statusPlatin: Boolean?
)
