/*
 * Converts a Partner from the benefits-service API into an immutable PartnerDataObject. The
 * companion's from copies text fields unchanged and passes each URL string through toUriOrNull. It
 * hands the nested address, contact, actions and offered benefit types to their own converters. A
 * null source field always stays null in the result.
 */
package com.welletix.bahnbonus.dataObjects.benefitsService.partners

import com.welletix.bahnbonus.api.benefitsService.partners.Partner
import com.welletix.bahnbonus.dataObjects.benefitsService.actions.ActionDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.actions.toDataObjects
import com.welletix.bahnbonus.dataObjects.benefitsService.benefits.BenefitTypeDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.benefits.toDataObjects
import com.welletix.bahnbonus.kotlinExtensions.toUriOrNull
import java.net.URI

/**
 * Every property is nullable, so a partner with any field absent still maps. As a data class, its
 * equality, hashCode and copy cover all sixteen properties, including both nested lists.
 */
data class PartnerDataObject(val id: String?, val name: String?, val title: String?, val logoUrl: URI?, val headerLogoUrl: URI?, val teaserUrl: URI?, val urlToPartner: URI?, val urlToBookingPage: URI?, val address: AddressDataObject?, val contact: ContactDataObject?, val actions: List<ActionDataObject>?, val benefitsPath: URI?, val poiPath: URI?,
                        val shortDescription: String?, val longDescription: String?, val offeredBenefitTypes: List<BenefitTypeDataObject>?) {

    /**
     * Keeps no state, so from can be called any number of times in any order, and each call builds
     * a new object.
     */
    companion object {
        /**
         * Lets Java code call PartnerDataObject.from(partner) without going through Companion.
         * Each ?. runs toUriOrNull or a nested converter only when the source field is non-null.
         * For example, a null address gives address = null without calling AddressDataObject.from.
         */
        @JvmStatic
        fun from(partner: Partner) =
                PartnerDataObject(id = partner.id,
                        name = partner.name,
                        title = partner.title,
                        logoUrl = partner.logoUrl?.toUriOrNull(),
                        headerLogoUrl = partner.headerLogoUrl?.toUriOrNull(),
                        teaserUrl = partner.teaserUrl?.toUriOrNull(),
                        urlToPartner = partner.urlToPartner?.toUriOrNull(),
                        urlToBookingPage = partner.urlToBookingPage?.toUriOrNull(),
                        address = partner.address?.let { AddressDataObject.from(it) },
                        contact = partner.contact?.let { ContactDataObject.from(it) },
                        actions = partner.actions?.toDataObjects(),
                        benefitsPath = partner.benefitsPath?.toUriOrNull(),
                        poiPath = partner.poiPath?.toUriOrNull(),
                        shortDescription = partner.shortDescription,
                        longDescription = partner.longDescription,
                        offeredBenefitTypes = partner.offeredBenefitTypes?.toDataObjects())
    }
}
