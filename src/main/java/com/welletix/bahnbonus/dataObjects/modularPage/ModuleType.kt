/*
 * Lists the module kinds a page can hold. Each constant's typeName equals its Gson serialized
 * name, so JSON parsing and from() accept the same strings.
 */
package com.welletix.bahnbonus.dataObjects.modularPage

import com.google.gson.annotations.SerializedName

enum class ModuleType(val typeName: String) {
    @SerializedName("section-header")
    SECTION_HEADER("section-header"),

    @SerializedName("benefits-teaser")
    BENEFITS_TEASER("benefits-teaser"),

    @SerializedName("rewards-teaser")
    PRODUCTS_TEASER("rewards-teaser"),

    @SerializedName("bahn-bonus-about")
    BAHN_BONUS_ABOUT("bahn-bonus-about"),

    @SerializedName("single-benefit")
    SINGLE_BENEFIT("single-benefit"),

    @SerializedName("multi-benefit")
    MULTI_BENEFIT("multi-benefit"),

    @SerializedName("rewards-campaign")
    REWARDS_CAMPAIGN("rewards-campaign"),

    @SerializedName("teaser")
    TEASER("teaser"),

    @SerializedName("information")
    INFORMATION("information"),

    @SerializedName("co2-year-balance")
    CO2_YEAR_BALANCE("co2-year-balance");

    companion object {
        private val map = values().associateBy(ModuleType::typeName)

        @JvmStatic
        fun from(description: String) = map.getValue(description)
    }
}
