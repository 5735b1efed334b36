/*
 * Status levels with their wire codes. @SerializedName lets Gson map the JSON strings silber, gold
 * and platin to these constants.
 */
package com.welletix.bahnbonus.api.loyalty.loyalty

import com.google.gson.annotations.SerializedName

enum class StatusLevel(val code: String) {
    @SerializedName("silber")
    SILBER("silber"),
    @SerializedName("gold")
    GOLD("gold"),
    @SerializedName("platin")
    PLATIN("platin");

    companion object {
        private val codeToLevel: Map<String, StatusLevel> = StatusLevel.values().associateBy { it.code }
    }
}
