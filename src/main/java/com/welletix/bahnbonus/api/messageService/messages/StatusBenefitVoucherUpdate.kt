/*
 * Links a voucher id to a status benefit id and adds a redeemed flag. The two OffsetDateTime
 * values, invalidUntil and activeUntil, are nullable and may be missing from the JSON.
 */
package com.welletix.bahnbonus.api.messageService.messages

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

data class StatusBenefitVoucherUpdate(
    @SerializedName("statusBenefitId") val statusBenefitId: String,
    @SerializedName("voucherId") val voucherId: String,
    @SerializedName("redeemed") val redeemed: Boolean,
    @SerializedName("invalidUntil") val invalidUntil: OffsetDateTime?,
    @SerializedName("activeUntil") val activeUntil: OffsetDateTime?
)
