/*
 * Gson model of a notification's expanded details: a required title, an optional description, an
 * optional item list and one optional action link.
 */
package com.welletix.bahnbonus.api.messageService.userNotifications

import com.google.gson.annotations.SerializedName

data class UserNotificationDetails(
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("items") val items: List<UserNotificationDetailsItem>?,
    @SerializedName("action") val action: Action?
)
