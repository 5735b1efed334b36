/*
 * Gson-mapped status benefit with an id, a title, a non-null voucher list and an optional list of
 * information pages.
 */
package com.welletix.bahnbonus.api.benefitsService.statusBenefits

import com.google.gson.annotations.SerializedName

data class StatusBenefit(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("vouchers") val vouchers: List<Voucher>,
    @SerializedName("additionalInformations") val additionalInformations: List<InformationPage>?
)
