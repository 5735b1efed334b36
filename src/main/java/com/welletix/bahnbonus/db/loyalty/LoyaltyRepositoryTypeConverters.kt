/*
 * Room type converters that store a loyalty level as its readable string and rebuild it through
 * LoyaltyLevelDataObject.from. A null value passes through as null in both directions.
 */
package com.welletix.bahnbonus.db.loyalty

import androidx.room.TypeConverter

import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject

class LoyaltyRepositoryTypeConverters {
    @TypeConverter
    fun toStoredString(loyaltyLevel: LoyaltyLevelDataObject?): String? = loyaltyLevel?.readable

    @TypeConverter
    fun fromStoredString(level: String?): LoyaltyLevelDataObject? = level?.let { LoyaltyLevelDataObject.from(it) }
}
