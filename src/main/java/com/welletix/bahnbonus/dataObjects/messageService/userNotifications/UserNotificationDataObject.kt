/*
 * Describes one user notification: style and title are required, while subtitle, icon identifier,
 * details and action URI are null unless the caller supplies them.
 */
package com.welletix.bahnbonus.dataObjects.messageService.userNotifications

data class UserNotificationDataObject(val style: UserNotificationStyleDataObject,
                                      val title: String,
                                      val subtitle: String? = null,
                                      val iconIdentifier: String? = null,
                                      val details: UserNotificationDetailsDataObject? = null,
                                      val actionUri: String? = null)
