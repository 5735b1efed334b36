/*
 * Carries the state of one voucher within a status benefit, copied field by field from a
 * StatusBenefitVoucherUpdate message.
 */
package com.welletix.bahnbonus.dataObjects.messageService.pushNotifications

import com.welletix.bahnbonus.api.messageService.messages.StatusBenefitVoucherUpdate
import java.time.OffsetDateTime

data class StatusBenefitVoucherUpdateDataObject(
    val statusBenefitId: String,
    val voucherId: String,
    val redeemed: Boolean,
    val invalidUntil: OffsetDateTime? = null,
    val activeUntil: OffsetDateTime? = null
) {
    companion object {
        @JvmStatic
        fun from(
            statusBenefitVoucherUpdate: StatusBenefitVoucherUpdate
        ) = StatusBenefitVoucherUpdateDataObject(
            statusBenefitId = statusBenefitVoucherUpdate.statusBenefitId,
            voucherId = statusBenefitVoucherUpdate.voucherId,
            redeemed = statusBenefitVoucherUpdate.redeemed,
            invalidUntil = statusBenefitVoucherUpdate.invalidUntil,
            activeUntil = statusBenefitVoucherUpdate.activeUntil,
        )
    }
}
