/*
 * Maps a notification style to tint settings for the bonus points overview. WARNING style gets a
 * warning icon colour, and any other style falls back to DEFAULT's settings.
 */
package com.welletix.bahnbonus.ui.usernotifications

import com.welletix.bahnbonus.dataObjects.messageService.userNotifications.UserNotificationStyleDataObject
import com.welletix.dbux.R

enum class UserNotificationBonusPointsOverviewTintConfigurations(
    val settings: UserNotificationTintSettings,
    private val style: UserNotificationStyleDataObject? = null
) {
    DEFAULT(
        settings = UserNotificationTintSettings()
    ),
    WARNING(
        settings = UserNotificationTintSettings(
            iconColor = R.color.warningIconTint
        ),
        style = UserNotificationStyleDataObject.WARNING
    );

    companion object {

        /**
         * Keys are each entry's style, so DEFAULT sits under null, and a null or unmatched style
         * returns DEFAULT's settings.
         */
        fun settingsFor(style: UserNotificationStyleDataObject?): UserNotificationTintSettings {
            return values()
                .associateBy { it.style }
                .let { map -> map[style]?.settings ?: DEFAULT.settings }
        }
    }
}
