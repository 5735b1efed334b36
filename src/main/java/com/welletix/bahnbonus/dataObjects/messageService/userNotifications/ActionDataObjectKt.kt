/*
 * Maps an API Action onto ActionDataObject by copying its title and uri unchanged.
 */
@file:JvmName("ActionDataObjectKt")

package com.welletix.bahnbonus.dataObjects.messageService.userNotifications

import com.welletix.bahnbonus.api.messageService.userNotifications.Action

fun Action.toDataObject(): ActionDataObject = ActionDataObject(title, uri)
