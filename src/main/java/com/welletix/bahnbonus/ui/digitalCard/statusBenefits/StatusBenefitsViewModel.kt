/*
 * Loads the status benefits list on first request and reorders it so that benefits whose vouchers
 * are all redeemed follow a labelled separator. The LiveData sits behind a lazy, so the first call
 * to getStatusBenefitsLiveData starts collecting the repository stream. Later calls return the
 * same LiveData without a second collection. reloadStatusBenefits asks the repository to reload,
 * and the running collection sorts and publishes what it emits.
 */
package com.welletix.bahnbonus.ui.digitalCard.statusBenefits

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.StatusBenefitListItem
import com.welletix.bahnbonus.kotlinExtensions.collectSuccessWithInitialLoading
import com.welletix.bahnbonus.kotlinExtensions.allVouchersRedeemed
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.benefitsService.StatusBenefitsRepository
import com.welletix.bahnbonus.repos.contentService.TextsRepository
import kotlinx.coroutines.launch

/** View Model zum Anzeigen der Daten für die Status Benefits-Liste. Reagiert auf DataResource-Änderungen im Repo. */
@StabilityInferred(parameters = 0)
class StatusBenefitsViewModel(
  private val statusBenefitsRepository: StatusBenefitsRepository,
  private val textsRepository: TextsRepository,
) : ViewModel() {

  private val statusBenefitsData = MutableLiveData<DataResource<List<StatusBenefitListItem>>>()
  private val statusBenefitsLiveDataLazy = lazy {
    // apply returns the LiveData itself after starting the request, so the lazy value is the same
    // object the collector writes to.
    statusBenefitsData.apply { requestStatusBenefits() }
  }

  // Separator zwischen nicht und bereits eingelösten Vouchers
  private fun createRedeemedSeparator() = StatusBenefitListItem.RedeemedSeparator(textsRepository.currentTexts[CONTENTID_DIGITALCARD_STATUSBENEFITS_REDEEMED] ?: "")

  private fun requestStatusBenefits() {
    viewModelScope.launch {
      // erfolgreich geladene Listen sortiert in die LiveData übernehmen
      statusBenefitsRepository.observeStatusBenefits()
        .collectSuccessWithInitialLoading(statusBenefitsData, true) { statusBenefits ->
          DataResource.Success(sortByVouchers(statusBenefits.data))
        }
    }
  }

  /** Sortiert in nicht eingelöste und eingelöste Benefits. */
  private fun sortByVouchers(input: List<StatusBenefitListItem>) : List<StatusBenefitListItem> {

    // trenne nach Status und erzeuge ggf. einen Separator
    val withVouchers = input.filter { ((it as StatusBenefitListItem.StatusBenefitDataObject).vouchers.allVouchersRedeemed()) }
    // The input must hold only StatusBenefitDataObject items, because any other item, such as a
    // RedeemedSeparator, makes the cast throw ClassCastException.
    val withoutVouchers = input.filterNot { ((it as StatusBenefitListItem.StatusBenefitDataObject).vouchers.allVouchersRedeemed()) }
    val fullData = buildList<StatusBenefitListItem> {
      // For example, items A (all redeemed), B and C (all redeemed) give B, separator, A, C, since
      // filter keeps the input order within each group.
      addAll(withoutVouchers)
      // When no item is fully redeemed, no separator is added, and an empty input gives an empty
      // list.
      if (withVouchers.isNotEmpty()) {
        add(createRedeemedSeparator())
        addAll(withVouchers)
      }
    }
    return fullData
  }

  // öffentliches interface -----------------------------------------------------------------------

  fun getStatusBenefitsLiveData(): LiveData<DataResource<List<StatusBenefitListItem>>> = statusBenefitsLiveDataLazy.value

  fun reloadStatusBenefits() {
    statusBenefitsRepository.reload()
  }
}


private const val CONTENTID_DIGITALCARD_STATUSBENEFITS_REDEEMED = "digitalcard_statusbenefits_redeemed"
