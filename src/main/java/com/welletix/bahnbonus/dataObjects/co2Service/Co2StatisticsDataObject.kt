/*
 * Builds an app-side view of an API Co2Statistics by passing the period, the emissions and each
 * comparison to their own from mappers and copying travelDistance unchanged.
 */
package com.welletix.bahnbonus.dataObjects.co2Service

import com.welletix.bahnbonus.api.co2Service.Co2Statistics

data class Co2StatisticsDataObject(
    val periodOfTime: PeriodDataObject,
    val emissions: EmissionsDataObject,
    val travelDistance: Double?,
    val comparisons: List<ComparisonDataObject>?
) {

    companion object {
        fun from(statistics: Co2Statistics): Co2StatisticsDataObject {
            return Co2StatisticsDataObject(
                periodOfTime = PeriodDataObject.from(statistics.periodOfTime),
                emissions = EmissionsDataObject.from(statistics.emissions),
                travelDistance = statistics.travelDistance,
                comparisons = statistics.comparisons?.map { ComparisonDataObject.from(it) }
            )
        }
    }
}
