/*
 * Holds one voucher's state: its id, expiry and components are fixed, while redemption and
 * validity-window fields can change in place.
 */
package com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits

import java.time.OffsetDateTime

data class VoucherDataObject(
    val id: String,
    var redeemed: Boolean,
    val expirationDate: OffsetDateTime,
    var invalidUntil: OffsetDateTime?,
    var activeUntil: OffsetDateTime?,
    val components: List<VoucherComponentDataObject>,)
