/*
 * Converts an API Message into its data-object form by handing the event and the optional
 * notification content to their own from mappers.
 */
package com.welletix.bahnbonus.dataObjects.messageService.pushNotifications

import com.welletix.bahnbonus.api.messageService.messages.Message

import kotlin.jvm.JvmStatic

data class MessageDataObject(
    val eventDataObject: EventDataObject,
    val notificationContentDataObject: NotificationContentDataObject? = null
) {
    companion object {
        @JvmStatic
        fun from(message: Message) = MessageDataObject(
            eventDataObject = EventDataObject.from(message.event),
            notificationContentDataObject = message.notificationContent?.let {
                NotificationContentDataObject.from(it)
            }
        )
    }
}
