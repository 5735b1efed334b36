/*
 * Enum of voucher component kinds; each constant's serialName equals its @SerializedName string,
 * which is the one Gson reads.
 */
package com.welletix.bahnbonus.api.benefitsService.statusBenefits

import com.google.gson.annotations.SerializedName

enum class VoucherComponentType(val serialName: String) {
    @SerializedName("accountNumber")
    ACCOUNT_NUMBER("accountNumber"),
    @SerializedName("alphanumericCode")
    ALPHANUMERIC_CODE("alphanumericCode"),
    @SerializedName("aztecCode")
    AZTEC_CODE("aztecCode"),
    @SerializedName("information")
    INFORMATION("information"),
    @SerializedName("bahncard100")
    BAHN_CARD_100("bahncard100"),
    @SerializedName("action")
    ACTION("action");

    companion object {
        /**
         * Indexes each constant by serialName; associateBy would keep the last one on a clash, but
         * the six names here all differ.
         */
        private val serialNameMap = values().associateBy(VoucherComponentType::serialName)
    }
}
