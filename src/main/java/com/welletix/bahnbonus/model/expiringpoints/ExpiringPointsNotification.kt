/*
 * Pairs an optional header with optional details; both may be null.
 */
package com.welletix.bahnbonus.model.expiringpoints

data class ExpiringPointsNotification(
    val header: String?,
    val details: ExpiringPointsNotificationDetails?
)
