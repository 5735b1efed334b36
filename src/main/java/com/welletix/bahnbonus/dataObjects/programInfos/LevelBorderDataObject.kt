/*
 * Pairs a loyalty level with the points required for it; the JSON key "level" fills name.
 */
package com.welletix.bahnbonus.dataObjects.programInfos

import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.google.gson.annotations.SerializedName

data class LevelBorderDataObject(
    @SerializedName(value = "level")
    val name: LoyaltyLevelDataObject,
    val requiredPoints: Int
)
