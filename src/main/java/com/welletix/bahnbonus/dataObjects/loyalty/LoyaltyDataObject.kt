/*
 * Stores a Room entity with the account number, bonus points and embedded status columns.
 */
package com.welletix.bahnbonus.dataObjects.loyalty

import androidx.room.Embedded
import androidx.room.Entity

@Entity
data class LoyaltyDataObject(
    val accountNumber: Long,
    val bonusPoints: Int,
    @Embedded val status: LoyaltyStatusDataObject,
)
