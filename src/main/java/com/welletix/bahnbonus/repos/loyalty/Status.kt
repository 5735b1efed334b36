/*
 * Room entity holding a loyalty level and an optional expiry date; the primary key defaults to 1.
 */
package com.welletix.bahnbonus.repos.loyalty

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject

import java.time.LocalDate

@Entity
data class Status(
    val level: LoyaltyLevelDataObject,
    val expirationDate: LocalDate?,
    @PrimaryKey
    val primeKey: Int = 1
)
