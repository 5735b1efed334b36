package com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits

import androidx.room.Entity

/**
 * List item for a list of [StatusBenefitListItem] objects.
 * This is used to separate redeemed vouchers from not redeemed ones.
 */
sealed interface StatusBenefitListItem {
    /**
     * Item indicating the start of a group of redeemed vouchers
     */
    data class RedeemedSeparator(
        val text: String,
    ) : StatusBenefitListItem


    /**
     * The possible status benefits for a given status.
     */
        @Entity
        data class StatusBenefitDataObject(
            val id: String,
            val title: String,
            val vouchers: List<VoucherDataObject>,
            val additionalInformation: List<InformationPageDataObject>?,
        ) : StatusBenefitListItem
}
