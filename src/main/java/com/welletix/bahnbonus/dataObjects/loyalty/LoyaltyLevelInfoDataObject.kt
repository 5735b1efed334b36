/*
 * Holds the advised and expiring points, each 0 by default, with their expiration date.
 */
package com.welletix.bahnbonus.dataObjects.loyalty

import java.time.LocalDate

data class LoyaltyLevelInfoDataObject(
    val advisedPoints: Int = 0,
    val expiringPoints: Int = 0,
    val expirationDate: LocalDate
)
