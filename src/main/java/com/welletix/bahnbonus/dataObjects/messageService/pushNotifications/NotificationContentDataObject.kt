/*
 * Copies a notification's title, body and action URI field for field from the API model. The title
 * is required, while the body and the action URI may be null.
 */
package com.welletix.bahnbonus.dataObjects.messageService.pushNotifications

import com.welletix.bahnbonus.api.messageService.messages.NotificationContent

import kotlin.jvm.JvmStatic

data class NotificationContentDataObject(
    val title: String,
    val body: String?,
    val actionUri: String?
) {
    companion object {
        /**
         * JvmStatic lets Java callers invoke from directly on the class.
         */
        @JvmStatic
        fun from(notificationContent: NotificationContent) = NotificationContentDataObject(
            title = notificationContent.title,
            body = notificationContent.body,
            actionUri = notificationContent.actionUri
        )
    }
}
