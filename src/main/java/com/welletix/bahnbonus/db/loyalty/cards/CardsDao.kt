/*
 * Room DAO over the loyalty_cards table. It reads and writes CardDetailsDataObject values, mapping
 * them through LoyaltyCardEntity.
 */
package com.welletix.bahnbonus.db.loyalty.cards

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import com.welletix.bahnbonus.dataObjects.cards.CardDetailsDataObject

@Dao
interface CardsDao {
    /**
     * Upsert inserts new cards and updates those whose primary key already exists.
     */
    @Upsert(entity = LoyaltyCardEntity::class) suspend fun insertCards(list: List<CardDetailsDataObject>)

    @Query("DELETE FROM loyalty_cards")
    suspend fun deleteAllCards()

    @Query("SELECT * FROM loyalty_cards")
    suspend fun getAllCards(): List<CardDetailsDataObject>
}
