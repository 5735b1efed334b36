/*
 * Carries a notification's detail body; kotlinx decoding fails if title or items are absent, while
 * a missing description or action becomes null.
 */
package com.welletix.bahnbonus.dataObjects.messageService.userNotifications

import kotlinx.serialization.Serializable

@Serializable
data class UserNotificationDetailsDataObject(val title: String,
                                             val description: String? = null,
                                             val items: List<UserNotificationDetailsItemDataObject>,
                                             val action: ActionDataObject? = null)
