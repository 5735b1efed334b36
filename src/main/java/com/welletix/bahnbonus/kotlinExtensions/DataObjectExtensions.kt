/*
 * True when every voucher is redeemed, and also for an empty list.
 */
package com.welletix.bahnbonus.kotlinExtensions

import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.VoucherDataObject

fun List<VoucherDataObject>.allVouchersRedeemed(): Boolean {
    return all { it.redeemed }
}
