/*
 * Notification style enum; Gson reads each constant by its @SerializedName string.
 */
package com.welletix.bahnbonus.api.messageService.userNotifications

import com.google.gson.annotations.SerializedName

enum class UserNotificationStyle(private val value: String) {
    @SerializedName("warning")
    WARNING("warning"),
    @SerializedName("silber")
    SILVER("silber"),
    @SerializedName("gold")
    GOLD("gold"),
    @SerializedName("platin")
    PLATINUM("platin");

    companion object {
        /**
         * Maps each value string to its constant, so "gold" gives GOLD.
         */
        private val byValue = values().associateBy({it.value}, {it})
    }
}
