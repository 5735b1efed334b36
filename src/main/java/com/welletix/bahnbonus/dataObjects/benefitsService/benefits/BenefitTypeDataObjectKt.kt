/*
 * Resolves API benefit types to enum values by their type string.
 */
package com.welletix.bahnbonus.dataObjects.benefitsService.benefits

import com.welletix.bahnbonus.api.benefitsService.benefits.BenefitType

private val map = BenefitTypeDataObject.values().associateBy { it.benefitType }
/**
 * Unknown strings fall back to BASIC: "promotion" gives PROMOTION, and any unmatched value gives
 * BASIC instead of throwing.
 */
fun BenefitType.toDataObject() = (map.withDefault { BenefitTypeDataObject.BASIC }).getValue(benefitType)
fun List<BenefitType>.toDataObjects() = map { it.toDataObject() }
