/*
 * Converts a list of API categories, in order, into BenefitCategoryDataObject items via from.
 */
package com.welletix.bahnbonus.dataObjects.benefitsService.benefits

import com.welletix.bahnbonus.api.benefitsService.benefits.BenefitCategory

fun List<BenefitCategory>.toDataObjects(): List<BenefitCategoryDataObject> {
    return map { BenefitCategoryDataObject.from(it) }
}
