/*
 * Converts an API PartnerCategory into PartnerCategoryDataObject by copying id and name; JvmName
 * sets the class name Java callers see.
 */
@file:JvmName("PartnerCategoryDataObjectKt")

package com.welletix.bahnbonus.dataObjects.benefitsService.partners

import com.welletix.bahnbonus.api.benefitsService.partners.PartnerCategory

fun PartnerCategory.toDataObject(): PartnerCategoryDataObject {
    return PartnerCategoryDataObject(id, name)
}
