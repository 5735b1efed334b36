/*
 * Body returned by getPushNotificationMessage: an event and optional notification content.
 */
package com.welletix.bahnbonus.api.messageService.messages

import com.google.gson.annotations.SerializedName

data class Message(
    @SerializedName("event") val event: Event,
    @SerializedName("notificationContent") val notificationContent: NotificationContent?
)
