/*
 * Converts API benefit models into BenefitDataObject values. Both the single and multi wrappers
 * delegate to Benefit.toDataObject, which maps each field in constructor order and converts nested
 * types with their own extension functions.
 */
package com.welletix.bahnbonus.dataObjects.benefitsService.benefits

import com.welletix.bahnbonus.api.benefitsService.benefits.Benefit
import com.welletix.bahnbonus.api.benefitsService.benefits.MultiBenefit
import com.welletix.bahnbonus.api.benefitsService.benefits.SingleBenefit
import com.welletix.bahnbonus.dataObjects.benefitsService.actions.toDataObjects
import com.welletix.bahnbonus.dataObjects.benefitsService.partners.PartnerMinDataObject
import com.welletix.bahnbonus.kotlinExtensions.toUriOrNull
import java.net.URI

fun SingleBenefit.toDataObject() = benefit.toDataObject()

/**
 * Arguments are positional, so their order must match the constructor. The API value becomes
 * ribbonText and subCategories becomes categories. URI.create throws IllegalArgumentException on a
 * malformed imageUrl.
 */
fun Benefit.toDataObject(): BenefitDataObject = BenefitDataObject(
    id,
    URI.create(imageUrl),
    thumbnailUrl?.toUriOrNull(),
    partnerPath?.toUriOrNull(),
    partner?.let {
        PartnerMinDataObject.from(
            it
        )
    },
    title,
    subtitle,
    subCategories?.toDataObjects(),
    value,
    type.toDataObject(),
    shortDescription,
    longDescription,
    actions?.toDataObjects(),
    validFrom,
    validUntil,
    couponNumber,
    pocResponse?.toDataObject(),
    benefitPriority,
    campaignID
)

fun MultiBenefit.toDataObjects() = benefits.map { it.toDataObject() }
