/*
 * Gson-mapped voucher with a redeemed flag, a required expiration time, optional invalidUntil and
 * activeUntil times, and its components in list order; OffsetDateTime keeps each time's UTC
 * offset.
 */
package com.welletix.bahnbonus.api.benefitsService.statusBenefits

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

data class Voucher(
    @SerializedName("id") val id: String,
    @SerializedName("redeemed") val redeemed: Boolean,
    @SerializedName("expirationDate") val expirationDate: OffsetDateTime,
    @SerializedName("invalidUntil") val invalidUntil: OffsetDateTime?,
    @SerializedName("activeUntil") val activeUntil: OffsetDateTime?,
    @SerializedName("components") val components: List<VoucherComponent>
)
