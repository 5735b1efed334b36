package com.welletix.bahnbonus.db.statusBenefits

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert

import kotlinx.coroutines.flow.Flow

@Dao
interface StatusBenefitsDao {
    @Upsert suspend fun insertBenefits(list: List<StatusBenefitEntity>)

    @Query("DELETE FROM benefits")
    suspend fun deleteAllBenefits()

    @Query("SELECT * FROM benefits")
    suspend fun getAllBenefits(): List<StatusBenefitEntity>

    /**
     * The Flow emits again whenever the benefits table changes. It only includes rows with
     * declaration_required = 1.
     */
    @Query("SELECT * FROM benefits WHERE declaration_required = 1 AND declaration_guid = :id")
    fun observeBenefits(id: String): Flow<List<StatusBenefitEntity>>

    /**
     * Rows are matched by primary key. Rows missing from the table are not inserted.
     */
    @Update
    suspend fun updateBenefits(list: List<StatusBenefitEntity>)
}
