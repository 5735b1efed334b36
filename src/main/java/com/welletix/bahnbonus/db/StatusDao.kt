/*
 * Reads, clears and replaces the stored loyalty status row through Room.
 */
package com.welletix.bahnbonus.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.welletix.bahnbonus.repos.loyalty.Status

@Dao
interface StatusDao {
    /**
     * Only the row with primeKey 1 is read; saveStatus replaces any row that has the same key.
     */
    @Query("SELECT * FROM Status WHERE primeKey = 1 LIMIT 1")
    suspend fun findStatus(): Status?

    @Query("DELETE FROM Status")
    suspend fun clearStatus()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveStatus(status: Status)
}
