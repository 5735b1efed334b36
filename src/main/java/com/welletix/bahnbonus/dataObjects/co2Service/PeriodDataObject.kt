/*
 * Copies an API Period's start and end strings, without parsing them, into the period part of
 * Co2StatisticsDataObject.
 */
package com.welletix.bahnbonus.dataObjects.co2Service

import com.welletix.bahnbonus.api.co2Service.Period

data class PeriodDataObject(
    val startDate: String,
    val endDate: String
) {
    companion object {
        fun from(period: Period): PeriodDataObject = PeriodDataObject(
            startDate = period.startDate,
            endDate = period.endDate
        )
    }
}
