/*
 * Callback for a notification tap, carrying the notification and the tracking data for that click.
 */
package com.welletix.bahnbonus.ui.usernotifications

import com.welletix.bahnbonus.dataObjects.messageService.userNotifications.UserNotificationDataObject

interface UserNotificationClickListener {
    fun onNotificationClick(notification: UserNotificationDataObject, trackingActionData: UserNotificationTrackingActionData)
}
