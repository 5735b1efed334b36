/*
 * Gson model of a user notification; only title is declared non-nullable, while style and details
 * nest the style enum and the details model.
 */
package com.welletix.bahnbonus.api.messageService.userNotifications

import com.google.gson.annotations.SerializedName

data class UserNotification(
    @SerializedName("title") val title: String,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("iconIdentifier") val iconIdentifier: String?,
    @SerializedName("style") val style: UserNotificationStyle?,
    @SerializedName("details") val details: UserNotificationDetails?,
    @SerializedName("actionUri") val actionUri: String?
)
