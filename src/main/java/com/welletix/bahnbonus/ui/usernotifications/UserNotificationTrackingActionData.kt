/*
 * Tracking values passed with a notification click: the event name, where the user acted, and the
 * notification style.
 */
package com.welletix.bahnbonus.ui.usernotifications

import com.welletix.bahnbonus.dataObjects.messageService.userNotifications.UserNotificationStyleDataObject

data class UserNotificationTrackingActionData(
    val eventName: String,
    val userActionLocation: String,
    val style: UserNotificationStyleDataObject,
)
