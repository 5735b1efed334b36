/*
 * Streams one status benefit from the repository into LiveData and reloads the repository each
 * time the observed lifecycle starts. The init block starts collection in viewModelScope, so the
 * stream runs until the ViewModel is cleared. onStart only triggers the reload and relies on that
 * running collection to deliver the new results. Voucher update push events are handed through
 * unchanged.
 */
package com.welletix.bahnbonus.ui.digitalCard.statusBenefits

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.StatusBenefitListItem.StatusBenefitDataObject
import com.welletix.bahnbonus.dataObjects.messageService.pushNotifications.StatusBenefitVoucherUpdateDataObject
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.benefitsService.StatusBenefitsRepository
import com.welletix.bahnbonus.repos.messageService.pushNotifications.PushNotificationsRepository
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/** View Model zum Anzeigen der Details zu einem Status Benefit. Reagiert auch auf DataResource-Änderungen im Repo. */
@StabilityInferred(parameters = 0)
class StatusBenefitViewModel(
  private val statusBenefitId: String?, // ID des anzuzeigenden Status Benefits
  private val statusBenefitsRepository: StatusBenefitsRepository,
  private val pushNotificationsRepository: PushNotificationsRepository
) : ViewModel(), DefaultLifecycleObserver {

  /** Hält das Status Benefit als LiveData zum Beobachten bereit. Wird erst bei Bedarf instanziiert. */
  private val statusBenefitData: MutableLiveData<DataResource<StatusBenefitDataObject>> by lazy { MutableLiveData() }

  init {
    // Collection begins as soon as the ViewModel exists, before any observer attaches, and
    // LiveData keeps the latest posted value for late observers.
    requestStatusBenefit()
  }

  private fun reloadStatusBenefit() {
    statusBenefitsRepository.reload()
  }

  private fun requestStatusBenefit() {
    viewModelScope.launch {
      // With a null ID nothing is collected, so the LiveData never receives a value.
      if (statusBenefitId != null) {
        // postValue hands each result to the main thread, and if several arrive before it runs,
        // observers see only the last.
        statusBenefitsRepository.getStatusBenefit(statusBenefitId).collect { result ->
          statusBenefitData.postValue(result)
        }
      }
    }
  }

  // Implementierung DefaultLifecycleObserver -----------------------------------------------------

  // die Daten im Repository neu laden
  override fun onStart(owner: LifecycleOwner) {
    reloadStatusBenefit()
  }

  // öffentliches interface -----------------------------------------------------------------------

  fun getStatusBenefitLiveData(): LiveData<DataResource<StatusBenefitDataObject>> = statusBenefitData

  fun getPushNotificationsFlow(): SharedFlow<StatusBenefitVoucherUpdateDataObject> = pushNotificationsRepository.voucherUpdates
}
