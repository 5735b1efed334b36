/*
 * A required title, with an optional body text and an optional action URI string.
 */
package com.welletix.bahnbonus.api.messageService.messages

import com.google.gson.annotations.SerializedName

data class NotificationContent(
    @SerializedName("title") val title: String,
    @SerializedName("body") val body: String?,
    @SerializedName("actionUri") val actionUri: String?
)
