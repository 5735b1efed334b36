/*
 * Notification styles, serialized by constant name; each carries a separate tracking string.
 */
package com.welletix.bahnbonus.dataObjects.messageService.userNotifications

import kotlinx.serialization.Serializable

@Serializable
enum class UserNotificationStyleDataObject(val nStyleTrackingValue: String?) {
    /**
     * Only DEFAULT has no tracking value.
     */
    DEFAULT(null),
    WARNING("warning"),
    SILVER("silber"),
    GOLD("gold"),
    PLATINUM("platin");
}
