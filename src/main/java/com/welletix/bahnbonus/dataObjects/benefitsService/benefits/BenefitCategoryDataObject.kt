/*
 * A category identified by id and title, built from an API BenefitCategory whose name becomes the
 * title.
 */
package com.welletix.bahnbonus.dataObjects.benefitsService.benefits

import com.welletix.bahnbonus.api.benefitsService.benefits.BenefitCategory
import com.welletix.bahnbonus.dataObjects.categories.BaseCategory

import kotlin.jvm.JvmStatic

data class BenefitCategoryDataObject(
    override val id: String,
    override val title: String,
) : BaseCategory {

    companion object {
        @JvmStatic
        fun from(benefitCategory: BenefitCategory): BenefitCategoryDataObject {
            return BenefitCategoryDataObject(
                benefitCategory.id!!,
                benefitCategory.name
            )
        }
    }
}
