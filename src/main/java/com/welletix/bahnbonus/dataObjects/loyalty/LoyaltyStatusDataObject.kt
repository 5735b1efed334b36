/*
 * Room entity holding a points total and a level, with optional level details embedded into its
 * own columns.
 */
package com.welletix.bahnbonus.dataObjects.loyalty

import androidx.room.Embedded
import androidx.room.Entity

@Entity
data class LoyaltyStatusDataObject(
    val points: Int,
    val level: LoyaltyLevelDataObject,
    @Embedded
    val levelInfo: LoyaltyLevelInfoDataObject?)
