/*
 * Holds the CO2 year-balance state: statistics, explanations, a loading flag and an error, each
 * defaulting to null or false.
 */
package com.welletix.bahnbonus.ui.modularpage.viewStates

import com.welletix.bahnbonus.dataObjects.co2Service.Co2ExplanationDataObject
import com.welletix.bahnbonus.dataObjects.co2Service.Co2StatisticsDataObject
import com.welletix.bahnbonus.model.errors.BaseError

data class Co2YearBalanceUiState(
    val statistics: Co2StatisticsDataObject? = null,
    val explanations: List<Co2ExplanationDataObject>? = null,
    val isLoading: Boolean = false,
    val error: BaseError? = null,
) {
    companion object {
        /**
         * empty starts with isLoading true and no data or error.
         */
        @JvmStatic
        val empty = Co2YearBalanceUiState(
            isLoading = true,
        )
    }
}
