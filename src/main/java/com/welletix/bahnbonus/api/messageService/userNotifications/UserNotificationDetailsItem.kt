/*
 * Gson model of one row in a details item list, with a required icon identifier and title, and an
 * optional subtitle.
 */
package com.welletix.bahnbonus.api.messageService.userNotifications

import com.google.gson.annotations.SerializedName

data class UserNotificationDetailsItem(
    @SerializedName("iconIdentifier") val iconIdentifier: String,
    @SerializedName("title") val title: String,
    @SerializedName("subtitle") val subtitle: String?
)
