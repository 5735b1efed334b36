/*
 * An eventType with three nullable payload objects. Gson fills only the keys that are present, so
 * a reader must null-check whichever payload it expects for the type.
 */
package com.welletix.bahnbonus.api.messageService.messages

import com.google.gson.annotations.SerializedName

data class Event(
    @SerializedName("eventType") val eventType: EventType,
    @SerializedName("statusLevelUpdate") val statusLevelUpdate: StatusLevelUpdate?,
    @SerializedName("statusBenefitsUpdate") val statusBenefitsUpdate: StatusBenefitsUpdate?,
    @SerializedName("statusBenefitVoucherUpdate") val statusBenefitVoucherUpdate: StatusBenefitVoucherUpdate?
)
