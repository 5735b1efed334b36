/*
 * Builds the reduced PartnerMinDataObject from a PartnerMin, keeping its id, name, four URLs,
 * offered benefit types and category. URL strings pass through toUriOrNull, and the list and
 * category pass through their converters, each only when present.
 */
package com.welletix.bahnbonus.dataObjects.benefitsService.partners

import com.welletix.bahnbonus.api.benefitsService.partners.PartnerMin
import com.welletix.bahnbonus.dataObjects.benefitsService.benefits.BenefitTypeDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.benefits.toDataObjects
import com.welletix.bahnbonus.kotlinExtensions.toUriOrNull
import java.net.URI

/**
 * Unlike in PartnerDataObject, id and name are non-nullable here, so the conversion needs both
 * present in the source. The other six properties may be null.
 */
data class PartnerMinDataObject(val id: String,
                                val name: String,
                                val logoUrl: URI?,
                                val teaserUrl: URI?,
                                val poiPath: URI?,
                                val benefitsPath: URI?,
                                val offeredBenefitTypes: List<BenefitTypeDataObject>?,
                                val category: PartnerCategoryDataObject?) {
    companion object {
        @JvmStatic
        fun from(partnerMin: PartnerMin) =
                PartnerMinDataObject(id = partnerMin.id,
                        name = partnerMin.name,
                        logoUrl = partnerMin.logoUrl?.toUriOrNull(),
                        teaserUrl = partnerMin.teaserUrl?.toUriOrNull(),
                        poiPath = partnerMin.poiPath?.toUriOrNull(),
                        benefitsPath = partnerMin.benefitsPath?.toUriOrNull(),
                        offeredBenefitTypes = partnerMin.offeredBenefitTypes?.toDataObjects(),
                        category = partnerMin.category?.toDataObject())
    }
}
