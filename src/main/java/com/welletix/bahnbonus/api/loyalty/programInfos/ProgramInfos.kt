/*
 * Holds the list of level borders read from the JSON levelBorders array.
 */
package com.welletix.bahnbonus.api.loyalty.programInfos

import com.google.gson.annotations.SerializedName

data class ProgramInfos(
    @SerializedName("levelBorders")
    val levelBorders: List<LevelBorder>
)
