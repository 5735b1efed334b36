/*
 * Serializable detail row for a notification; a missing subtitle decodes as null.
 */
package com.welletix.bahnbonus.dataObjects.messageService.userNotifications

import kotlinx.serialization.Serializable

@Serializable
data class UserNotificationDetailsItemDataObject(
    val iconIdentifier: String,
    val title: String,
    val subtitle: String? = null,
)
