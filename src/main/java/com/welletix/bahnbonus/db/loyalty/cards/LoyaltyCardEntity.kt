/*
 * Room table loyalty_cards whose columns are the flattened fields of one embedded card, keyed by
 * the cardNumber column.
 */
package com.welletix.bahnbonus.db.loyalty.cards

import androidx.room.Embedded
import androidx.room.Entity

import com.welletix.bahnbonus.dataObjects.cards.CardDetailsDataObject

@Entity(tableName = "loyalty_cards", primaryKeys = ["cardNumber"])
data class LoyaltyCardEntity(
    @Embedded val card: CardDetailsDataObject
)
