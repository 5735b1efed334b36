/*
 * Tint settings for a notification view: text and icon share one default tint, while background
 * and outline default to null.
 */
package com.welletix.bahnbonus.ui.usernotifications

import com.welletix.bahnbonus.R

data class UserNotificationTintSettings(
    val background: Int? = null,
    val contentDescription: String = "",
    val textColor: Int = R.color.notificationDefaultTint,
    val iconColor: Int = R.color.notificationDefaultTint,
    val outlineColor: Int? = null
)
