/*
 * Room table benefits whose columns are the flattened fields of an embedded benefit, keyed by its
 * id column.
 */
package com.welletix.bahnbonus.db.statusBenefits

import androidx.room.Embedded
import androidx.room.Entity

import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.StatusBenefitListItem.StatusBenefitDataObject

@Entity(tableName = "benefits", primaryKeys = ["id"])
data class StatusBenefitEntity(
    @Embedded val benefit: StatusBenefitDataObject
)
