package com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits

/**
 * Additional information displayed in form of a page in the app for a [StatusBenefitListItem.StatusBenefitDataObject].
 */
data class InformationPageDataObject(
    val title: String,
    val content: String,
)
