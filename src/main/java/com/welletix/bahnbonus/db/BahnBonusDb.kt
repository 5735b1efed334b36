/*
 * Room database that stores loyalty cards, status benefits and the loyalty status in one schema
 * and exposes one DAO per table. The date converters and the status-benefit converters are
 * registered for the whole database, so every entity and DAO can use them. Callers get the
 * instance through DatabaseFactory.
 */
package com.welletix.bahnbonus.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.welletix.bahnbonus.db.loyalty.cards.CardsDao
import com.welletix.bahnbonus.db.loyalty.cards.LoyaltyCardEntity
import com.welletix.bahnbonus.db.statusBenefits.StatusBenefitEntity
import com.welletix.bahnbonus.db.statusBenefits.StatusBenefitsDao
import com.welletix.bahnbonus.db.statusBenefits.StatusBenefitsRepositoryTypeConverters
import com.welletix.bahnbonus.repos.loyalty.Status

/**
 * Raising this version without a migration wipes all tables, because DatabaseFactory builds with
 * destructive fallback.
 */
@Database(
        entities = [
            LoyaltyCardEntity::class,
            StatusBenefitEntity::class,
            Status::class
        ],
        version = 7
)
@TypeConverters(RoomTypeConverters::class, StatusBenefitsRepositoryTypeConverters::class)
abstract class BahnBonusDb : RoomDatabase() {
    abstract fun getCardsDao(): CardsDao
    abstract fun getStatusBenefitsDao(): StatusBenefitsDao
    abstract fun getStatusDao(): StatusDao
}
