/*
 * Holds an action's title and target URI as a serializable value, with both fields required.
 */
package com.welletix.bahnbonus.dataObjects.messageService.userNotifications

import kotlinx.serialization.Serializable

@Serializable
data class ActionDataObject(val title: String, val uri: String)
