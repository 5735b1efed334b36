/*
 * Holds an optional header and optional body text as nullable strings.
 */
package com.welletix.bahnbonus.model.expiringpoints

data class ExpiringPointsNotificationDetails(
    val header: String?,
    val text: String?
)
