/*
 * Gson-mapped status level change message; newLevel is declared non-nullable, while oldLevel and
 * reason may be null.
 */
package com.welletix.bahnbonus.api.messageService.messages

import com.google.gson.annotations.SerializedName

data class StatusLevelUpdate(
    @SerializedName("oldLevel") val oldLevel: String?,
    @SerializedName("newLevel") val newLevel: String,
    @SerializedName("reason") val reason: String?
)
