/*
 * Gson-mapped titled link with a display title and a target URI, nested in notification details.
 */
package com.welletix.bahnbonus.api.messageService.userNotifications

import com.google.gson.annotations.SerializedName

data class Action(
    @SerializedName("title") val title: String,
    @SerializedName("uri") val uri: String
)
