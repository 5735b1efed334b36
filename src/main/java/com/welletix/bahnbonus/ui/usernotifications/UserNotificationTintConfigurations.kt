package com.welletix.bahnbonus.ui.usernotifications

import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.dataObjects.messageService.userNotifications.UserNotificationStyleDataObject

enum class UserNotificationTintConfigurations(
    val settings: UserNotificationTintSettings,
    private val style: UserNotificationStyleDataObject? = null
) {
    DEFAULT(
        settings = UserNotificationTintSettings()
    ),
    WARNING(
        settings = UserNotificationTintSettings(
            iconColor = R.color.warningIconTint,
            outlineColor = R.color.warningIconTint
        ),
        style = UserNotificationStyleDataObject.WARNING
    ),
    SILVER(
        settings = UserNotificationTintSettings(
            background = R.drawable.A,
            textColor = R.color.notification_style_color_silver,
            iconColor = R.color.notification_style_color_silver
        ),
        style = UserNotificationStyleDataObject.SILVER
    ),
    GOLD(
        settings = UserNotificationTintSettings(
            background = R.drawable.y,
            textColor = R.color.notification_style_color_gold,
            iconColor = R.color.notification_style_color_gold
        ),
        style = UserNotificationStyleDataObject.GOLD
    ),
    PLATINUM(
        settings = UserNotificationTintSettings(
            background = R.drawable.z,
            textColor = R.color.notification_style_color_platinum,
            iconColor = R.color.notification_style_color_platinum
        ),
        style = UserNotificationStyleDataObject.PLATINUM
    );

    companion object {

        /**
         * A style with no entry falls back to DEFAULT's settings, like the bonus-points table.
         */
        fun settingsFor(style: UserNotificationStyleDataObject?): UserNotificationTintSettings =
            (values().firstOrNull { it.style == style } ?: DEFAULT).settings
    }
}
