/*
 * Room DAO over the benefits table, exchanging StatusBenefitDataObject values mapped through
 * StatusBenefitEntity. Bulk writes use either upsert or update. Reads return either a one-off list
 * of all rows or a Flow that watches a single benefit by id.
 */
package com.welletix.bahnbonus.db.statusBenefits

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert

import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.StatusBenefitListItem.StatusBenefitDataObject

import kotlinx.coroutines.flow.Flow

@Dao
interface StatusBenefitsDao {
    @Upsert(entity = StatusBenefitEntity::class) suspend fun insertBenefits(list: List<StatusBenefitDataObject>)

    @Query("DELETE FROM benefits")
    suspend fun deleteAllBenefits()

    @Query("SELECT * FROM benefits")
    suspend fun getAllBenefits(): List<StatusBenefitDataObject>

    /**
     * The Flow emits again whenever the benefits table changes.
     */
    @Query("SELECT * FROM benefits WHERE id = :id")
    fun observeBenefits(id: String): Flow<StatusBenefitDataObject?>

    /**
     * Update changes only rows whose primary key already exists and skips unmatched items, unlike
     * insertBenefits.
     */
    @Update(entity = StatusBenefitEntity::class)
    suspend fun updateBenefits(list: List<StatusBenefitDataObject>)
}
