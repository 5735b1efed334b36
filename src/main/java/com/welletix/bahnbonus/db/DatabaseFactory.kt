/*
 * Lazily builds the bahnbonus.db Room database once and returns that cached instance on later
 * calls.
 */
package com.welletix.bahnbonus.db

import android.content.Context

import androidx.room.Room

object DatabaseFactory {
    private var cachedDatabase: BahnBonusDb? = null

    fun getDatabase(app: Context): BahnBonusDb {
        if (cachedDatabase == null) {
            // Destructive fallback drops and recreates tables when no migration matches the
            // version.
            cachedDatabase = Room.databaseBuilder(app, BahnBonusDb::class.java, "bahnbonus.db")
                    .fallbackToDestructiveMigration()
                    .build()
        }
        return cachedDatabase!!
    }
}
