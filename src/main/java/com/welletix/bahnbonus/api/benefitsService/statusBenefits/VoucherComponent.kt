/*
 * One voucher part tagged by its type; the nullable fields use the same JSON keys as the type's
 * serial names, except accountNumber, which has no field here.
 */
package com.welletix.bahnbonus.api.benefitsService.statusBenefits

import com.google.gson.annotations.SerializedName

data class VoucherComponent(
    @SerializedName("type") val type: VoucherComponentType,
    @SerializedName("alphanumericCode") val alphanumericCode: AlphanumericCode?,
    @SerializedName("aztecCode") val aztecCode: AztecCode?,
    @SerializedName("information") val information: String?,
    @SerializedName("action") val action: VoucherAction?,
    @SerializedName("bahncard100") val bahncard: BahnCard100?
)
