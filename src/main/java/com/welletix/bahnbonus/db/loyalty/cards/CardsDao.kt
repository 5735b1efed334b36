package com.welletix.bahnbonus.db.loyalty.cards

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

@Dao
interface CardsDao {
    /**
     * Upsert inserts new cards and updates those whose primary key already exists.
     */
    @Upsert suspend fun insertCards(list: List<LoyaltyCardEntity>)

    @Query("DELETE FROM loyalty_cards")
    suspend fun deleteAllCards()

    @Query("SELECT * FROM loyalty_cards")
    suspend fun getAllCards(): List<LoyaltyCardEntity>
}
