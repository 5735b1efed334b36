/*
 * Copies an API Comparison field by field into an app data object, which
 * Co2StatisticsDataObject.from builds once for each list entry.
 */
package com.welletix.bahnbonus.dataObjects.co2Service

import com.welletix.bahnbonus.api.co2Service.Comparison

data class ComparisonDataObject(
    val id: String,
    val shortText: String,
    val longText: String,
    val explanation: String,
    val icon: String
) {

    companion object {
        /**
         * Nothing is checked or changed, so every value passes straight through.
         */
        fun from(comparison: Comparison): ComparisonDataObject = ComparisonDataObject(
            id = comparison.id,
            shortText = comparison.shortText,
            longText = comparison.longText,
            explanation = comparison.explanation,
            icon = comparison.icon
        )
    }
}
