/*
 * Exposes e-mail marketing data and marketing consent from CommunicationRepository to the UI.
 * mailState and settingsState pass the repository's own flows through unchanged, while
 * mailStateFlow holds the outcome of the last subscription update. Loading starts at construction
 * through reload on the IO dispatcher. updateMailCommunication acts only once mailState holds a
 * Success with data, since it needs the stored e-mail address.
 */
package com.welletix.bahnbonus.ui.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welletix.bahnbonus.dataObjects.selfService.CustomerEmailMarketingDataObject
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.selfService.CommunicationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

class CommunicationViewModel(private val repository: CommunicationRepository) : ViewModel() {
  val mailState: StateFlow<DataResource<CustomerEmailMarketingDataObject?>> = repository.mailData

  /**
   * Starts as Empty and changes only through updateMailCommunication.
   */
  private val mutableMailState = MutableStateFlow<DataResource<Boolean>>(DataResource.Empty)

  val mailStateFlow: StateFlow<DataResource<Boolean>> = mutableMailState.asStateFlow()

  val settingsState = repository.marketingConsent

  init {
    reload()
  }

  /**
   * Both loads run one after another in a single coroutine, with consent loaded after the mail
   * data.
   */
  fun reload() = viewModelScope.launch(Dispatchers.IO) {
    repository.loadMailData()
    repository.loadMarketingConsent()
  }

  fun updateMailCommunication(isSubscribed: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
    (mailState.value as? DataResource.Success<CustomerEmailMarketingDataObject>)?.data?.let {
      repository.updateMailMarketing(it.email, isSubscribed)
        .map {
          // A Success is replaced by the requested flag, so subscribing with true emits
          // Success(true). Any other state is converted by DataResource.reduce.
          when (it) {
            is DataResource.Success -> DataResource.Success(isSubscribed)
            else -> DataResource.reduce(it)
          }
        }
        .catch { error ->
          // A thrown error is logged and resets the state to Empty, not an error state.
          Timber.e(error, "Couldn't update Mail-Permission.")
          mutableMailState.emit(DataResource.Empty)
        }
        .collect {
          mutableMailState.emit(it)
        }
    } ?: Timber.d("Couldn't update Mail-Permission. MailState was: ${mailState.value}")
  }

  /**
   * Saves consent straight through the repository and leaves mailStateFlow unchanged.
   */
  fun setMailCommunication(isSubscribed: Boolean) = repository.saveMarketingConsent(isSubscribed)
}
