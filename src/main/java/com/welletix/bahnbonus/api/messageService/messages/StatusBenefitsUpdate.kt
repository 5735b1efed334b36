/*
 * Carries benefits as one raw string, which is not parsed into objects.
 */
package com.welletix.bahnbonus.api.messageService.messages

import com.google.gson.annotations.SerializedName

data class StatusBenefitsUpdate(
    @SerializedName("benefits") val benefits: String
)
