/*
 * Maps JSON action type strings to constants, and actionType repeats each string for code.
 */
package com.welletix.bahnbonus.api.benefitsService.action

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class ActionType(val actionType: String) {
    @SerializedName("call") CALL("call"),
    @SerializedName("web") WEB("web")
}
