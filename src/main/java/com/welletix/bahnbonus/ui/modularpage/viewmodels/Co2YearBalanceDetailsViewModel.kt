/*
 * Loads a year's CO2 statistics and the matching explanation texts from the repository and merges
 * both into one UI state. loadContent fills two private MutableStateFlows, which start as Loading.
 * uiState combines them into a Co2YearBalanceUiState that the screen observes.
 */
package com.welletix.bahnbonus.ui.modularpage.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welletix.bahnbonus.api.co2Service.Co2StatisticInterval
import com.welletix.bahnbonus.dataObjects.co2Service.Co2ExplanationDataObject
import com.welletix.bahnbonus.dataObjects.co2Service.Co2StatisticsDataObject
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.co2Service.Co2Repository
import com.welletix.bahnbonus.ui.modularpage.viewStates.Co2YearBalanceUiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.Month

class Co2YearBalanceDetailsViewModel(
    private val repository: Co2Repository,
) : ViewModel() {
  private val statisticsState: MutableStateFlow<DataResource<List<Co2StatisticsDataObject>>> =
      MutableStateFlow(DataResource.Loading)
  private val explanationState: MutableStateFlow<DataResource<List<Co2ExplanationDataObject>>> =
      MutableStateFlow(DataResource.Loading)

  /**
   * Recomputed whenever either source emits, so the UI sees loading, partial and final states as
   * they arrive.
   */
  val uiState: StateFlow<Co2YearBalanceUiState> =
      combine(statisticsState, explanationState) { statisticsState, explanationState ->
            val statisticsContent = (statisticsState as? DataResource.Success)?.data?.lastOrNull()
            val explanationContent = (explanationState as? DataResource.Success)?.data
            // Loading stays true until both sources have left Loading.
            val isLoading =
                statisticsState is DataResource.Loading || explanationState is DataResource.Loading
            // The error field reflects only the statistics source; an explanation failure just
            // leaves explanations null.
            val errorState = statisticsState as? DataResource.Error
            Co2YearBalanceUiState(
                statistics = statisticsContent,
                explanations = explanationContent,
                isLoading = isLoading,
                error = errorState?.error)
          }
          .stateIn(
              scope = viewModelScope,
              started = SharingStarted.WhileSubscribed(5000),
              initialValue = Co2YearBalanceUiState.empty)

  fun loadContent(
      year: Int,
      interval: Co2StatisticInterval = Co2StatisticInterval.YEARLY,
      points: Int = 1
  ): Job {
    // Both loads run in one coroutine in sequence, so explanations are requested only after the
    // statistics flow completes; a statistics flow that never completes means explanations are
    // never loaded.
    return viewModelScope.launch {
      repository
          .loadStatistics(
              interval = interval,
              from = formatYearStart(year),
              to = formatYearEnd(year),
              points = points)
          .collect { statisticsState.emit(it) }

      repository
          .loadExplanation(
              identifier = "co2-yearly-balance",
              from = formatYearStart(year),
              to = formatYearEnd(year),
          )
          .collect { explanationState.emit(it) }
    }
  }

  /**
   * LocalDate.toString gives ISO form, so year 2023 becomes "2023-01-01".
   */
  private fun formatYearStart(year: Int) = LocalDate.of(year, Month.JANUARY, 1).toString()

  /**
   * For year 2023 this gives "2023-12-31", so the range covers the whole calendar year.
   */
  private fun formatYearEnd(year: Int) = LocalDate.of(year, Month.DECEMBER, 31).toString()
}
