/*
 * Converts an API module into a flat data object in which one type tag sits beside nullable
 * payload fields, each keyed by its JSON name. The conversion maps each payload that is present
 * through its own toDataObject. It copies the expiring-points notification and the teaser as they
 * are. It also hands any converted benefits to callbacks the caller supplies.
 */
package com.welletix.bahnbonus.dataObjects.modularPage

import com.welletix.bahnbonus.api.modularPage.KubiModule
import com.welletix.bahnbonus.api.modularPage.Teaser
import com.welletix.bahnbonus.dataObjects.benefitsService.benefits.BenefitDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.benefits.toDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.benefits.toDataObjects
import com.welletix.bahnbonus.model.expiringpoints.ExpiringPointsNotification
import com.google.gson.annotations.SerializedName

data class ModuleDataObject(
    @SerializedName("type")
    val type: ModuleType,
    @SerializedName("section-header")
    val sectionHeader: SectionHeaderDataObject? = null,
    @SerializedName("single-benefit")
    val singleBenefit: BenefitDataObject? = null,
    @SerializedName("multi-benefit")
    val multiBenefit: List<BenefitDataObject>? = null,
    @SerializedName("rewards-campaign")
    val rewardsCampaign: RewardsCampaignDataObject? = null,
    @SerializedName("message")
    var message: MessageDataObject? = null,
    @SerializedName("expiring-points-notification")
    val expiringPointsNotification: ExpiringPointsNotification? = null,
    @SerializedName("teaser")
    var teaser: Teaser? = null,
    @SerializedName("information")
    val information: InformationDataObject? = null,
    @SerializedName("co2-year-balance")
    val co2YearBalance: Co2YearBalanceDataObject? = null
)

/**
 * Arguments run in the order written. So onSaveBenefit fires before onSaveBenefits, and both fire
 * before ModuleType.from, which throws on an unknown type. Each callback runs only when its
 * benefit field is non-null.
 */
fun KubiModule.toDataObject(
    onSaveBenefit: (BenefitDataObject) -> Unit,
    onSaveBenefits: (List<BenefitDataObject>) -> Unit
) = ModuleDataObject(
    sectionHeader = sectionHeader?.toDataObject(),
    rewardsCampaign = rewardsCampaign?.toDataObject(),
    message = message?.toDataObject(),
    information = information?.toDataObject(),
    singleBenefit = singleBenefit?.toDataObject()?.also(onSaveBenefit),
    multiBenefit = multiBenefit?.toDataObjects()?.also(onSaveBenefits),
    co2YearBalance = co2YearBalance?.toDataObject(),
    type = ModuleType.from(type),
    expiringPointsNotification = expiringPointsNotification,
    teaser = teaser
)
