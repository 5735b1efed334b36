package com.welletix.bahnbonus.ui.usernotifications.details

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.dataObjects.messageService.userNotifications.UserNotificationStyleDataObject
import com.welletix.bahnbonus.ui.usernotifications.UserNotificationTintConfigurations

enum class UserNotificationDetailsTintConfigurations(
    private val style: UserNotificationStyleDataObject,
    @DrawableRes private val background: Int?,
    @DimenRes private val backgroundMinHeight: Int?,
    @ColorRes private val toolbarColor: Int
) {
    DEFAULT(UserNotificationStyleDataObject.DEFAULT, null, null, R.color.primary),
    WARNING(UserNotificationStyleDataObject.WARNING, null, null, R.color.warningIconTint),
    SILVER(UserNotificationStyleDataObject.SILVER, R.drawable.A, R.dimen.user_notification_details_header_min_height, R.color.notification_style_color_silver),
    GOLD(UserNotificationStyleDataObject.GOLD, R.drawable.y, R.dimen.user_notification_details_header_min_height, R.color.notification_style_color_gold),
    PLATINUM(UserNotificationStyleDataObject.PLATINUM, R.drawable.z, R.dimen.user_notification_details_header_min_height, R.color.notification_style_color_platinum);

    companion object {
        /**
         * Text and icon colour come from the list's tint table for the same style.
         */
        operator fun get(style: UserNotificationStyleDataObject): UserNotificationDetailsTintSettings =
            (values().firstOrNull { it.style == style } ?: DEFAULT).let {
                UserNotificationDetailsTintSettings.create(
                    UserNotificationTintConfigurations.settingsFor(style),
                    it.background,
                    it.backgroundMinHeight,
                    it.toolbarColor
                )
            }
    }
}
