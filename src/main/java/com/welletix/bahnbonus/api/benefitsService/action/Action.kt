/*
 * Gson model of one action on a benefit; type says what kind of value content holds.
 */
package com.welletix.bahnbonus.api.benefitsService.action

import com.google.gson.annotations.SerializedName

data class Action(
    @SerializedName("type") val type: ActionType,
    @SerializedName("content") val content: String,
    @SerializedName("description") val description: String?
)
