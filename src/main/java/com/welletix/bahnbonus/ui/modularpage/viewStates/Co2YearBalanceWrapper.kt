/*
 * Pairs CO2 statistics with their explanations; both properties are private, yet equals, hashCode
 * and toString still use them.
 */
package com.welletix.bahnbonus.ui.modularpage.viewStates

import com.welletix.bahnbonus.dataObjects.co2Service.Co2ExplanationDataObject
import com.welletix.bahnbonus.dataObjects.co2Service.Co2StatisticsDataObject

data class Co2YearBalanceWrapper(
    private var statistics: Co2StatisticsDataObject,
    private var explanations: List<Co2ExplanationDataObject>,
)
