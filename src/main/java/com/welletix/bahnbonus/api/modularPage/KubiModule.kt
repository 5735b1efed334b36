/*
 * Gson model of one page module: a type string plus one nullable field per module kind, each
 * mapped from a hyphenated JSON key such as "single-benefit".
 */
package com.welletix.bahnbonus.api.modularPage

import com.welletix.bahnbonus.api.benefitsService.benefits.MultiBenefit
import com.welletix.bahnbonus.api.benefitsService.benefits.SingleBenefit
import com.welletix.bahnbonus.model.expiringpoints.ExpiringPointsNotification
import com.google.gson.annotations.SerializedName

/**
 * Gson leaves a field null when its key is absent, so consumers must null-check the field matching
 * type rather than assume it is present.
 */
data class KubiModule(
    @SerializedName("type") val type: String,
    @SerializedName("section-header") val sectionHeader: SectionHeader?,
    @SerializedName("single-benefit") val singleBenefit: SingleBenefit?,
    @SerializedName("multi-benefit") val multiBenefit: MultiBenefit?,
    @SerializedName("rewards-campaign") val rewardsCampaign: RewardsCampaign?,
    @SerializedName("message") val message: Message?,
    @SerializedName("expiring-points-notification") val expiringPointsNotification: ExpiringPointsNotification?,
    @SerializedName("teaser") val teaser: Teaser?,
    @SerializedName("information") val information: Information?,
    @SerializedName("co2-year-balance") val co2YearBalance: Co2YearBalance?
)
