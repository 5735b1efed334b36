/*
 * Lists the loyalty levels, each with a readable name and a tracking string resource. from() looks
 * up a level by its readable text.
 */
package com.welletix.bahnbonus.dataObjects.loyalty

import androidx.annotation.StringRes
import com.welletix.bahnbonus.R
import kotlinx.serialization.Serializable

@Serializable
enum class LoyaltyLevelDataObject(
    val readable: String,
    @StringRes val trackableName: Int
) {
    NOLEVEL("", R.string.m4),
    SILVER("silber", R.string.o4),
    GOLD("gold", R.string.l4),
    PLATINUM("platin", R.string.n4);

    companion object {
        private val map: Map<String, LoyaltyLevelDataObject> = values().associateBy { it.readable }
        /**
         * Uses getValue, so an unknown description throws NoSuchElementException; an empty string
         * gives NOLEVEL.
         */
        fun from(description: String) = map.getValue(description)
    }
}
